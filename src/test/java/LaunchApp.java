import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.Duration;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import sdk.util.Logger;
import stub.server.StubServer;
import testsupport.StandInApp;

/**
 * Starts the app as the host would and prints what comes up: each activity, the dialog on it and the SDK's log
 * lines, and at the end each path the stand-in server received. It does the host's part only (StandInApp's
 * install-time part, launch, grant what is asked, run the main looper) and clicks nothing.
 * Run by name: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class LaunchApp {
	int logged;
	Dialog shown;
	PermissionsRequest granted;

	@Test
	public void launch() throws Exception {
		StubServer server = StandInApp.server;
		System.out.println("stand-in server " + server.url());
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = null;
		for (int second = 0; second < 12; second += 2) {
			if (intent != null) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				System.out.println("== activity " + cls.getName());
				activity = Robolectric.buildActivity(cls, intent).setup().get();
			}
			grantAsked(app, activity);
			printLogs();
			// two simulated seconds, with real time for the background threads (network check, Volley)
			for (int i = 0; i < 10; i++) {
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
				Thread.sleep(50);
			}
			printLogs();
			printDialog();
			intent = nextActivity(app);
		}
		for (String path : new TreeSet<String>(server.paths())) {
			System.out.println("== stand-in received " + path + " x" + server.received(path).size());
		}
		server.stop();
	}

	/** The next activity of the app that was started; the system's own screens (permission prompt) are skipped. */
	Intent nextActivity(Application app) {
		Intent intent;
		do {
			intent = shadowOf(app).getNextStartedActivity();
		} while (intent != null && intent.getComponent() == null);
		return intent;
	}

	/** The system's part of a permission request: grant what was asked and deliver the result. */
	void grantAsked(Application app, Activity activity) {
		PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
		if (asked == null || asked == granted) {
			return;
		}
		granted = asked;
		System.out.println("   granted " + String.join(", ", asked.requestedPermissions));
		shadowOf(app).grantPermissions(asked.requestedPermissions);
		activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[asked.requestedPermissions.length]);
	}

	void printLogs() {
		while (logged < Logger.verboseLogs.size()) {
			System.out.println("   log: " + Logger.verboseLogs.get(logged++));
		}
	}

	void printDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || dialog == shown || !dialog.isShowing()) {
			return;
		}
		shown = dialog;
		System.out.println("-- dialog " + dialog.getClass().getName());
		printViews(dialog.getWindow().getDecorView());
	}

	void printViews(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   text: " + ((TextView) view).getText());
		} else if (view instanceof WebView) {
			System.out.println("   page: " + ((WebView) view).getUrl());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printViews(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
