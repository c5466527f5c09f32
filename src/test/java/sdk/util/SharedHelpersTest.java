/*
 * Tests shared helpers. It checks the ad report path chosen by KENG_V3_APPKEY, Logger's sorting of
 * lines into verbose, warn and error lists, and CryptoUtil.verifyIdentity.
 */
package sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdManager;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class SharedHelpersTest extends StandIn {
	/**
	 * Matches the quoted key, so "K1" cannot match a body that contains only "K10".
	 */
	private boolean got(String path, String adKey) {
		return server.received(path).stream().anyMatch(body -> body.contains("\"" + adKey + "\""));
	}

	/** KENG_V3_APPKEY picks the ad report's path: the manifest's "close", a key set at run time, then none (default "close"). */
	@Test
	public void statisticsKeyFromMetaDataSwitchesTheReportPath() {
		AdManager.reportAdEvent("show", "K1", "banner");
		StandIn.await(() -> got("statistics/api/reportAdAction", "K1"));

		meta("KENG_V3_APPKEY", "k3");
		AdManager.reportAdEvent("show", "K2", "banner");
		StandIn.await(() -> got("statistics/nl/report/adEvent", "K2"));

		// Null removes the key, so the path falls back to the first one.
		meta("KENG_V3_APPKEY", null);
		AdManager.reportAdEvent("show", "K3", "banner");
		StandIn.await(() -> got("statistics/api/reportAdAction", "K3"));
	}

	@Test
	public void loggerSortsLinesIntoItsThreeLists() {
		// The lists are static, so they are cleared first.
		Logger.verboseLogs.clear();
		Logger.warnLogs.clear();
		Logger.errorLogs.clear();
		Logger.log("l");
		Logger.warn("w");
		Logger.error("e");
		Logger.alert("t", "d");
		// alert joins title and detail with a full-width colon and goes to both the verbose and
		// the error lists.
		assertEquals(Arrays.asList("l", "w", "e", "t：d"), Logger.verboseLogs);
		assertEquals(Arrays.asList("w"), Logger.warnLogs);
		assertEquals(Arrays.asList("e", "t：d"), Logger.errorLogs);
	}

	@Test
	public void verifyIdentityChecksTheCheckCharacterAndTheBirthDate() throws Exception {
		assertTrue(CryptoUtil.verifyIdentity("11010519491231002x", "张三"));
		// Differs from the accepted number only in its last character.
		assertFalse(CryptoUtil.verifyIdentity("110105194912310021", "张三"));
		assertFalse(CryptoUtil.verifyIdentity("110105209912310010", "张三")); // born in the future
		try {
			// An impossible date throws ParseException instead of returning false.
			CryptoUtil.verifyIdentity("110105202302310011", "张三");
			fail("20230231 is no date");
		} catch (ParseException expected) {
		}
	}
}
