package testsupport;

import static org.robolectric.Shadows.shadowOf;

import rentebex.activitys.ZAppliction;
import stub.server.StubServer;

/**
 * The host's install-time part, done before the app starts: grants the manifest's install-time
 * permissions and points the SDK at a stand-in server, kept in server; then ZAppliction's onCreate.
 */
public class StandInApp extends ZAppliction {
	public static StubServer server;

	@Override
	public void onCreate() {
		shadowOf(this).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE");
		server = StandIn.start();
		super.onCreate();
	}
}
