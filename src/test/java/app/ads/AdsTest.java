package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sdk.api.AppContext;
import sdk.util.CrashHandler;
import sdk.util.CryptoUtil;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends GameRun {
	SdkFacade sdk;
	Events events = new Events();

	@Before
	public void start() {
		startGame();
		sdk = SdkFacade.getInstance();
	}

	@Test
	public void interstitialReachesGameAndIsReported() {
		AdManager.subAdListener = events;
		sdk.showAd("INTERSTITIAL_AD");
		assertEquals(Arrays.asList("show", "close"), events.got);
		StandIn.await(() -> server.received("statistics/api/reportAdAction").stream()
				.anyMatch(b -> b.contains("\"action\":\"show\"") && b.contains("\"adKey\":\"stub\"")));
	}

	@Test
	public void bannerShowsAndCloses() {
		AdManager.rewardAdListener = events;
		sdk.showBanner("BANNER_AD");
		sdk.closeBanner();
		assertEquals(Arrays.asList("show", "close"), events.got);
	}

	@Test
	public void secondBannerWhileOneShowsIsIgnored() {
		AdManager.rewardAdListener = events;
		sdk.showBanner("BANNER_AD");
		AppContext.configManager.bannerInterval.lastShowTime = 0;
		sdk.showBanner("BANNER_AD");
		assertEquals(Arrays.asList("show"), events.got);
	}

	@Test
	public void bannerIntervalHolds() {
		AdManager.rewardAdListener = events;
		sdk.showBanner("BANNER_AD");
		sdk.closeBanner();
		sdk.showBanner("BANNER_AD");
		assertEquals(Arrays.asList("show", "close"), events.got);
		// the server's 60 s (not the asset's 120 s) have passed
		AppContext.configManager.bannerInterval.lastShowTime -= 60;
		sdk.showBanner("BANNER_AD");
		assertEquals(Arrays.asList("show", "close", "show"), events.got);
	}

	@Test
	public void rewardVideoRewardsGame() {
		AdManager.userConfig = events;
		sdk.showRewardVideo("VIDEO_AD");
		assertEquals(Arrays.asList("show", "reward"), events.got);
	}

	@Test
	public void debugRewardComesWithoutAd() {
		meta("KENGSDK_DEBUG", "debug");
		AdManager.userConfig = events;
		sdk.showRewardVideo("VIDEO_AD");
		assertEquals(Arrays.asList("reward"), events.got);
	}

	@Test
	public void readinessAndReset() {
		assertTrue(sdk.isBannerReady("BANNER_AD"));
		assertFalse(sdk.isBannerReady("NO_AD"));
		assertTrue(sdk.isPlacementReady("VIDEO_AD"));
		assertTrue(sdk.isPlacementReady("EXTRA_AD"));
		assertFalse(sdk.isPlacementReady("NO_AD"));
		sdk.showAd("INTERSTITIAL_AD");
		assertEquals(1, AppContext.configManager.findAd("INTERSTITIAL_AD").showCount);
		sdk.resetPlacement("INTERSTITIAL_AD");
		assertEquals(0, AppContext.configManager.findAd("INTERSTITIAL_AD").showCount);
	}

	@Test
	public void v3ReportsAreSignedWithAppKey() throws Exception {
		meta("KENG_V3_APPKEY", "v3key");
		AdManager.reportAdEvent("requestFail", "stub", "x");
		AdManager.reportError("pos", "log", "data", "t", 3);
		StandIn.await(() -> server.received("statistics/nl/report/adEvent").size() == 1
				&& server.received("statistics/nl/report/error").size() == 1);
		JSONObject ad = posts("statistics/nl/report/adEvent").get(0);
		assertEquals("request_fail", ad.getString("event"));
		assertSigned(ad, "v3key");
		assertSigned(posts("statistics/nl/report/error").get(0), "v3key");
	}

	@Test
	public void crashIsReportedThenPassedOn() throws Exception {
		final Throwable[] passed = new Throwable[1];
		Thread.UncaughtExceptionHandler before = CrashHandler.getInstance().defaultHandler;
		CrashHandler.getInstance().defaultHandler = (t, e) -> passed[0] = e;
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		t.join();
		CrashHandler.getInstance().defaultHandler = before;
		StandIn.await(() -> server.received("statistics/api/reportErrorLog").size() == 1);
		JSONObject report = posts("statistics/api/reportErrorLog").get(0);
		assertEquals("CRASH", report.getString("position"));
		assertTrue(report.getString("errLog").contains("boom"));
		assertTrue(passed[0] instanceof IllegalStateException);
	}

	/** ApiClient signs the sorted non-empty fields with the MD5 of the key. */
	static void assertSigned(JSONObject body, String key) throws Exception {
		TreeMap<String, String> fields = new TreeMap<String, String>();
		for (Iterator<String> keys = body.keys(); keys.hasNext();) {
			String k = keys.next();
			String v = String.valueOf(body.get(k));
			if (!v.isEmpty() && !k.equals("signature")) {
				fields.put(k, v);
			}
		}
		StringBuilder s = new StringBuilder();
		for (String k : fields.keySet()) {
			s.append(k).append('=').append(fields.get(k)).append('&');
		}
		assertEquals(CryptoUtil.encrypt(s + CryptoUtil.encrypt(key)), body.getString("signature"));
	}
}
