package testsupport;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import app.push.Config;
import app.push.PushEnvironment;
import sdk.api.ApiClient;
import sdk.core.PayManager;
import sdk.util.AppUtil;
import stub.server.StubServer;

/**
 * Starts the stand-in server, points the SDK (ApiClient and the push Config) at it, and waits for
 * the answers that arrive on the main looper. A test class that extends it gets, before each test, a
 * server and the statics a fresh process would have (ZAppliction sets the context only while unset).
 */
public class StandIn {
	public StubServer server;

	@Before
	public void startStandIn() {
		AppUtil.setContext(RuntimeEnvironment.getApplication());
		PayManager.initialized = false;
		PayManager.primaryPay = null;
		server = start();
	}

	@After
	public void stopStandIn() {
		server.stop();
	}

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

	/** Sets a manifest meta-data value for this test's application; null removes it. */
	public static void meta(String key, String value) {
		Application app = RuntimeEnvironment.getApplication();
		Bundle metaData = shadowOf(app.getPackageManager())
				.getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
		if (value == null) {
			metaData.remove(key);
		} else {
			metaData.putString(key, value);
		}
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
