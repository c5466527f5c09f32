package testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;

import app.push.Config;
import app.push.PushEnvironment;
import sdk.api.ApiClient;
import stub.server.StubServer;

/**
 * Starts the stand-in server, points the SDK (ApiClient and the push Config) at it, and waits for
 * the answers that arrive on the main looper.
 */
public final class StandIn {
	public static StubServer start() {
		StubServer server = StubServer.start();
		final String url = server.url();
		ApiClient.baseUrl = url;
		ApiClient.secureBaseUrl = url;
		Config.current = Config.instance = new PushEnvironment("TD1001", 1) {
			@Override
			public String getHost() {
				return url.substring("http://".length(), url.length() - 1);
			}

			@Override
			public String getSchema() {
				return "http";
			}

			@Override
			public String getServerUrl() {
				return url + "push/v1";
			}
		};
		return server;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
