/*
 * Robolectric tests of ad display through SdkFacade after GameRun's startGame. Each ad test sets
 * an Events object as one AdManager listener field and checks the event names it records. Other
 * tests cover placement readiness and per-placement show counts. The last test checks that an
 * exception on another thread is posted to the test server and then passed to the previous
 * uncaught-exception handler.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;

import sdk.api.AppContext;
import sdk.util.CrashHandler;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameRun {
	SdkFacade sdk;
	Events events = new Events();

	@Before
	public void startAds() {
		startGame();
		sdk = SdkFacade.getInstance();
	}

	@Test
	public void interstitialReachesGameAndIsReported() {
		AdManager.subAdListener = events;
		sdk.showAd("INTERSTITIAL_AD");
		assertEquals(Arrays.asList("show", "close"), events.got);
		// The report arrives after the show, so StandIn.await polls until a posted body holds both
		// action "show" and adKey "stub".
		StandIn.await(() -> server.received("statistics/api/reportAdAction").stream()
				.anyMatch(b -> b.contains("\"action\":\"show\"") && b.contains("\"adKey\":\"stub\"")));
	}

	@Test
	public void bannerShowsClosesAndKeepsItsInterval() {
		AdManager.rewardAdListener = events;
		sdk.showBanner("BANNER_AD");
		sdk.closeBanner();
		sdk.showBanner("BANNER_AD");
		// The second showBanner adds no event because the banner interval has not passed since the
		// first show.
		assertEquals(Arrays.asList("show", "close"), events.got);
		// the server's 60 s (not the asset's 120 s) have passed
		AppContext.configManager.bannerInterval.lastShowTime -= 60;
		// With lastShowTime moved back, the interval has passed, so this show goes through.
		sdk.showBanner("BANNER_AD");
		assertEquals(Arrays.asList("show", "close", "show"), events.got);
	}

	@Test
	public void secondBannerWhileOneShowsIsIgnored() {
		AdManager.rewardAdListener = events;
		sdk.showBanner("BANNER_AD");
		// Zeroing lastShowTime removes the interval as a reason, so the second show is ignored
		// only because a banner is still showing.
		AppContext.configManager.bannerInterval.lastShowTime = 0;
		sdk.showBanner("BANNER_AD");
		assertEquals(Arrays.asList("show"), events.got);
	}

	/** The video's reward reaches the game; with KENGSDK_DEBUG "debug" it comes at once, with no ad. */
	@Test
	public void rewardVideoRewardsGame() {
		AdManager.userConfig = events;
		sdk.showRewardVideo("VIDEO_AD");
		assertEquals(Arrays.asList("show", "reward"), events.got);
		meta("KENGSDK_DEBUG", "debug");
		sdk.showRewardVideo("VIDEO_AD");
		assertEquals(Arrays.asList("show", "reward", "reward"), events.got);
	}

	@Test
	public void readinessAndReset() {
		assertTrue(sdk.isBannerReady("BANNER_AD"));
		assertFalse(sdk.isBannerReady("NO_AD"));
		assertTrue(sdk.isPlacementReady("VIDEO_AD"));
		assertTrue(sdk.isPlacementReady("EXTRA_AD"));
		assertFalse(sdk.isPlacementReady("NO_AD"));
		sdk.showAd("INTERSTITIAL_AD");
		// showAd raises the placement's showCount by one, and resetPlacement puts it back to 0.
		assertEquals(1, AppContext.configManager.findAd("INTERSTITIAL_AD").showCount);
		sdk.resetPlacement("INTERSTITIAL_AD");
		assertEquals(0, AppContext.configManager.findAd("INTERSTITIAL_AD").showCount);
	}

	/**
	 * An uncaught exception is reported on the older error path (no KENG_V3_APPKEY) and passed on. The v3 paths
	 * and the key's signature: SharedHelpersTest and ApiClientTest.
	 */
	@Test
	public void crashIsReportedThenPassedOn() throws Exception {
		final Throwable[] passed = new Throwable[1];
		// The previous handler is saved and put back after join, so later tests run with it.
		Thread.UncaughtExceptionHandler before = CrashHandler.getInstance().defaultHandler;
		CrashHandler.getInstance().defaultHandler = (t, e) -> passed[0] = e;
		ShadowBuild.setHardware(null); // a device without this Build value
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		// join waits for the thread to end, so the handler has already run before the original
		// handler is restored.
		t.join();
		CrashHandler.getInstance().defaultHandler = before;
		// The post may finish after the thread ends, so the test waits until exactly one error
		// report has arrived.
		StandIn.await(() -> server.received("statistics/api/reportErrorLog").size() == 1);
		JSONObject report = posts("statistics/api/reportErrorLog").get(0);
		assertEquals("CRASH", report.getString("position"));
		assertTrue(report.getString("errLog").contains("boom"));
		assertTrue(passed[0] instanceof IllegalStateException);
	}
}
