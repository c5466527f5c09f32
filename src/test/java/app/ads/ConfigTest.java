/*
 * Robolectric tests of the SDK startup that GameRun drives: launching the game screen, or calling
 * initAds again, fetches the app config from the test server. The tests then check plugin
 * start-up, config lookups, the event listener's callbacks, the daily client-action report, and
 * the forwarding of activity lifecycle calls to plugins. Before each test, Probe is entered in the
 * plugin name table under "probe", and it records what it receives in static fields. The listener
 * registered in setUp writes heard and failed.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.ad.base.SimpleAd;
import sdk.ad.callback.JsonCallback;
import sdk.ad.callback.SplashCallback;
import sdk.core.SdkCore;
import sdk.plugin.ExtraPlugin;
import sdk.util.AppUtil;
import stub.ads.NativeAdStub;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest extends GameRun {
	JSONObject heard;
	boolean failed;

	/**
	 * Probe's static fields keep their values after a test ends, so they are cleared here to keep
	 * one test's calls from showing up in the next.
	 */
	@Before
	public void nameProbe() {
		SdkFacade.pluginManager.config.pluginNames.put("probe", Probe.class.getName());
		Probe.calls.clear();
		Probe.given = null;
		// onSuccess keeps the config JSON the listener heard, and onChannel marks a failed fetch;
		// eventListenersHearConfigOrFailure asserts on both fields.
		SdkFacade.getInstance().registerEventListener(new JsonCallback() {
			public void onSuccess(JSONObject obj) { heard = obj; }
			public void onChannel() { failed = true; }
		});
	}

	@Test
	public void initAdsLoadsConfigAndStartsPlugins() {
		startGame();
		// One game start sends exactly one config request.
		assertEquals(1, server.received("kengsdk/api/getAppConfig").size());
		assertNotNull(AdManager.initializers.get("lib.core.libextalkingdatav2.Talkingdata"));
		assertTrue(Probe.given instanceof DelegatingCallback);
		// Pay stays uninitialized until the KENGSDK_INIT_PAY_CORE meta value is "use", which is
		// set further down before initAds runs again.
		assertFalse(SdkFacade.getInstance().isPayInitialized());
		assertNull(AdManager.adDisplayState);
		// adDisplayState is still null right after startup; it becomes a NativeAdStub only after
		// the main looper has advanced 500 ms.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(AdManager.adDisplayState instanceof NativeAdStub);

		meta("KENGSDK_INIT_PAY_CORE", "use");
		initAgain();
		assertTrue(SdkFacade.getInstance().isPayInitialized());
	}

	@Test
	public void serverConfigOverridesAsset() {
		SdkFacade sdk = SdkFacade.getInstance();
		assertTrue(sdk.isInReview()); // the asset sets no flag
		startGame();
		assertFalse(sdk.isInReview());
		// These values come from GameRun.CONFIG: strings.notice is "hi", an absent key falls back
		// to the default "d", and the BANNER_AD placement carries ad_interval "60".
		assertEquals("hi", sdk.getConfig("notice", "d"));
		assertEquals("d", sdk.getConfig("missing", "d"));
		assertEquals("60", sdk.getPlacement("BANNER_AD").params.get("ad_interval"));
	}

	/** Registered listeners hear the server config, or onChannel when it fails; initSdk runs either way. */
	@Test
	public void eventListenersHearConfigOrFailure() throws Exception {
		startGame();
		assertEquals("hi", heard.getJSONObject("strings").optString("notice"));
		assertFalse(failed);
		// A reply with code 500 makes the next config fetch fail, so the listener's onChannel sets
		// failed.
		server.reply("kengsdk/api/getAppConfig", "{\"code\":500}");
		initAgain();
		assertTrue(failed);
	}

	@Test
	public void dailyReportOncePerDayAndAgainNextDay() throws Exception {
		startGame();
		// The day of the last report is stored under "old_day_" plus the device id; the wait ends
		// once it holds today's date in yyyy-MM-dd form.
		final String day = "old_day_" + AppUtil.getDeviceId();
		final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		StandIn.await(() -> today.equals(SdkCore.getString(day)));
		// A second init on the same day must not post another report.
		initAgain();
		// Moving the stored day back makes the next init treat today as a new day. That gives two
		// reports in all: "new" from the first start and "active" from this one.
		SdkCore.saveString(day, "2000-01-01");
		initAgain();
		StandIn.await(() -> today.equals(SdkCore.getString(day)));
		List<JSONObject> reports = posts("statistics/api/reportClientAction");
		assertEquals(2, reports.size());
		assertEquals("new", reports.get(0).getString("action"));
		assertEquals("active", reports.get(1).getString("action"));
	}

	@Test
	public void lifecycleReachesPlugins() {
		startGame();
		SdkFacade sdk = SdkFacade.getInstance();
		sdk.onStart();
		sdk.onResume();
		sdk.onPause();
		sdk.onStop();
		sdk.onRestart();
		sdk.onDestroy();
		sdk.onActivityResult(1, 0, null);
		sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
		// The order of the list matches the order of the calls above, so each lifecycle method
		// reaches the plugin once and in sequence.
		assertEquals(Arrays.asList("start", "resume", "pause", "stop", "restart", "destroy", "result", "permissions"),
				Probe.calls);
	}

	/** An extension plugin named in the config. */
	public static class Probe extends SimpleAd implements ExtraPlugin {
		/**
		 * These are static because the SDK is given only the class name, so the test holds no
		 * reference to the instance it creates.
		 */
		static List<String> calls = new ArrayList<String>();
		static SplashCallback given;

		public void onInit(SplashCallback callback) { given = callback; }
		public void onStart() { calls.add("start"); }
		public void onResume() { calls.add("resume"); }
		public void onPause() { calls.add("pause"); }
		public void onStop() { calls.add("stop"); }
		public void onDestroy() { calls.add("destroy"); }
		public void onRestart() { calls.add("restart"); }
		public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result"); }
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			calls.add("permissions");
		}
	}
}
