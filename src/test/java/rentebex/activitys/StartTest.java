/*
 * Checks app start. The application is ZAppliction, and the manifest's launcher resolves to
 * StartupPageActivity. After its requested permissions are granted and four seconds of main looper
 * time pass, that activity starts AuthenticationActivity.
 */
package rentebex.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends StandIn {
	/** ZAppliction and the manifest's launcher start the app; past the splash delay AuthenticationActivity opens. */
	@Test
	public void launcherOpensAuthentication() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof ZAppliction);

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class is read from the launch intent, so the test follows whatever the manifest
		// declares.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		assertEquals(StartupPageActivity.class, launcher);
		Activity start = Robolectric.buildActivity(launcher, launch).setup().get();

		PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
		shadowOf(app).grantPermissions(asked.requestedPermissions);
		// An all-zero array means PERMISSION_GRANTED for every permission.
		int[] granted = new int[asked.requestedPermissions.length];
		start.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
		// Advances the looper clock without real waiting, so delayed posts run at once.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

		Intent next = shadowOf(start).getNextStartedActivity();
		assertEquals(AuthenticationActivity.class.getName(), next.getComponent().getClassName());
	}
}
