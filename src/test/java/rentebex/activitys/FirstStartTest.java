/*
 * Drives AuthenticationActivity through its first run under Robolectric and checks each dialog in
 * turn. With no active network a dialog opens first. Once the network is back and that dialog is
 * closed, the privacy dialog loads its asset page. Refusing it opens a second dialog and stores
 * nothing, while accepting stores the agreement and requests permissions. After the permission
 * result the identity dialog is filled in and submitted, and the activity starts GameStartActivity
 * and finishes. A second launch with the logged-in flag saved skips every dialog.
 */
package rentebex.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import lib.account.auth.PrefsHelper;
import rentebex.baseframe.kengsdk.R;
import sdk.core.SdkCore;
import testsupport.StandIn;

/** First start from AuthenticationActivity: network check, privacy, real-name, start screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest extends StandIn {
	/**
	 * Reads the TextView with id title, so it throws if the dialog has no such view.
	 */
	static String title(Dialog d) {
		return ((TextView) d.findViewById(R.id.title)).getText().toString();
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so each call yields the following
	 * start and a second call can return null.
	 */
	static String next(AuthenticationActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void networkPrivacyAndRealNameLeadToStartScreenThenLoggedInAdultGoesStraightOn() {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Kept so the real network info can be restored after the offline check.
		NetworkInfo net = cm.getActiveNetworkInfo();
		// A null active network is what makes the activity open its offline dialog before anything
		// else.
		shadowOf(cm).setActiveNetworkInfo(null);
		AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("网络异常", title(alert));

		shadowOf(cm).setActiveNetworkInfo(net);
		alert.findViewById(R.id.close).performClick();
		// Waits for a different dialog, not just any dialog, because the closed one stays the
		// latest until the next is shown.
		StandIn.await(() -> ShadowDialog.getLatestDialog() != alert);
		Dialog privacy = ShadowDialog.getLatestDialog();
		assertEquals("file:///android_asset/sxk_private.html",
				shadowOf((WebView) privacy.findViewById(R.id.webview)).getLastLoadedUrl());
		privacy.findViewById(R.id.cannel).performClick();
		assertEquals("温馨提示", title(ShadowDialog.getLatestDialog()));
		// Refusing leaves the privacy dialog open, stores no agreement and starts no activity.
		assertTrue(privacy.isShowing());
		assertFalse(PrefsHelper.hasAgreedPrivacy());
		assertNull(shadowOf(a).getNextStartedActivity());

		privacy.findViewById(R.id.close).performClick();
		assertTrue(PrefsHelper.hasAgreedPrivacy());
		ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
		// A new int array is all zeros, which is PERMISSION_GRANTED for every requested
		// permission.
		a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);

		Dialog auth = ShadowDialog.getLatestDialog();
		((EditText) auth.findViewById(R.id.authid_edit)).setText("110105199003071239");
		((EditText) auth.findViewById(R.id.authname_edit)).setText("张三");
		auth.findViewById(R.id.close).performClick();
		// Moves the main looper clock forward 2500 ms so delayed posts run before polling for
		// authorization.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		StandIn.await(PrefsHelper::isAuthorized);
		assertEquals(GameStartActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());

		// With the flag saved as 1, the rebuilt activity finishes on its own, and assertSame
		// proves it opened no new dialog.
		SdkCore.saveInt("keng_logged_in", 1);
		Dialog last = ShadowDialog.getLatestDialog();
		AuthenticationActivity again = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		StandIn.await(again::isFinishing);
		assertEquals(GameStartActivity.class.getName(), next(again));
		assertSame(last, ShadowDialog.getLatestDialog());
	}
}
