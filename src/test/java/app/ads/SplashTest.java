/*
 * Tests of the start page's splash flow. setUp grants INTERNET, stores the privacy agreement, and
 * maps config classes "stub"/"start" to Splash, so the start page creates that class. Splash keeps
 * the AdListener it receives in a static field, which lets the test close or fail the ad and then
 * check that the page finishes and starts AuthenticationActivity. Caller, registered through
 * initPlugin, receives a CloseCallback and holds the page until that callback runs.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rentebex.activitys.AuthenticationActivity;
import rentebex.activitys.StartupPageActivity;
import sdk.ad.base.AdBase;
import sdk.ad.base.CloseCallbackSetter;
import sdk.ad.base.VideoAd;
import sdk.ad.callback.AdListener;
import sdk.ad.callback.CloseCallback;
import sdk.ad.callback.SplashCallback;
import sdk.api.AppContext;
import sdk.core.SdkCore;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends StandIn {
	StartupPageActivity page;

	@Before
	public void setUp() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		SdkCore.saveInt("agreeToPrivacyAgreement", 1);
		AppContext.configManager.classes = new JSONObject().put("stub",
				new JSONObject().put("start", Splash.class.getName()));
		// The listener is reset so that a listener left from an earlier run cannot satisfy this
		// test's calls.
		Splash.listener = null;
	}

	void openStartPage() {
		page = Robolectric.buildActivity(StartupPageActivity.class).setup().get();
		// Idling the main looper for 3 s carries the page past its delay, after which the splash
		// is created.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	void assertNextScreen() {
		assertTrue(page.isFinishing());
		assertEquals(AuthenticationActivity.class.getName(),
				shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	/** With no splash caller the splash shows after the start page's delay; a caller plugin closes the page first. */
	@Test
	public void splashShowsAndGoesOnWhenClosedOrFailed() {
		openStartPage();
		// Nothing has been started yet: the page waits for the ad to close.
		assertNull(shadowOf(page).peekNextStartedActivity());
		Splash.listener.onClose();
		assertNextScreen();

		Splash.listener = null;
		// With Caller registered, the splash is not created when the page opens (the listener
		// stays null); it is created only once Caller's close callback runs.
		SdkCore.initPlugin(Caller.class.getName());
		openStartPage();
		assertNull(Splash.listener);
		Caller.callback.onClose();
		// An ad error moves the page on just as a close does.
		Splash.listener.onError(1, "no fill");
		assertNextScreen();
	}

	@Test
	public void splashClassThatCannotBeMadeGoesOn() throws Exception {
		// With VideoAd itself configured as the splash class, the page must still finish and open
		// the next screen.
		AppContext.configManager.classes = new JSONObject().put("stub",
				new JSONObject().put("start", VideoAd.class.getName()));
		openStartPage();
		assertNextScreen();
	}

	/** The START_AD placement's splash class. */
	public static class Splash extends VideoAd {
		/**
		 * This is static because the start page creates the instance from the class name, and the
		 * test never sees that instance.
		 */
		static AdListener listener;

		public void onInit(AdListener l) { listener = l; }
	}

	/** A plugin that closes the start page itself. */
	public static class Caller extends AdBase implements CloseCallbackSetter {
		/**
		 * The CloseCallback the SDK hands over through setCloseCallback; the test calls onClose on
		 * it to let the start page continue.
		 */
		static CloseCallback callback;

		public void onInit(SplashCallback splashCallback) {}
		public void setCloseCallback(CloseCallback c) { callback = c; }
	}
}
