/*
 * Tests of the tracking pipeline behind Talkingdata. Calls on Talkingdata or Analytics queue
 * records, and these are posted as JSON arrays to push/v1 on the test server when the ten-minute
 * upload timer fires. upload advances the Robolectric clock until enough matching records have
 * arrived, and the tests then check their fields. startTracker resets the tracker's static state
 * and runs SDKInit again. It is public static, along with received, upload and record, so that
 * PushTest can reuse them. play shifts the account's game-change time backwards to stand for
 * elapsed play.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.push.CoreBridge;
import app.push.IntentDispatcher;
import app.push.MainHandler;
import app.push.ProcessingHandler;
import app.push.SessionTracker;
import app.push.TrackingSdk;
import lib.core.libextalkingdatav2.Talkingdata;
import sdk.core.SdkCore;
import sdk.util.AppUtil;
import stub.server.StubServer;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends StandIn {
	private final Talkingdata talkingdata = new Talkingdata();

	@Before
	public void setUp() {
		startTracker();
	}

	@After
	public void tearDown() {
		TrackingSdk.initialized = false;
	}

	/**
	 * Grants INTERNET (and the given permissions), resets the tracker's statics (they outlive each
	 * test's application) and runs SDKInit again, now that the push Config points at the stand-in.
	 */
	public static void startTracker(String... permissions) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.INTERNET");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		// Each static reset below clears state that would otherwise carry the previous test's
		// account, handlers, session start, queued records or pending orders into this one.
		TrackingSdk.initialized = TrackingSdk.lifecycleRegistered = false;
		CoreBridge.context = null;
		CoreBridge.accountLoaded.set(false);
		Account.currentAccount = null;
		MainHandler.instance = null;
		IntentDispatcher.instance = null;
		SessionTracker.sessionStart = 0;
		ProcessingHandler.records.clear();
		VirtualCurrency.pendingOrders.clear();
		// SDKInit is run by class name, as the SDK itself runs plugins, after all the resets
		// above.
		SdkCore.initPlugin("lib.core.libextalkingdatav2.SDKInit");
	}

	/** The records uploaded to push/v1 so far that match, in order. */
	public static List<JSONObject> received(StubServer server, Predicate<JSONObject> match) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		try {
			// Each request body is one JSON array of records; matches are collected across all
			// bodies in arrival order.
			for (String body : server.received("push/v1")) {
				JSONArray records = new JSONArray(body);
				for (int i = 0; i < records.length(); i++) {
					if (match.test(records.getJSONObject(i))) {
						found.add(records.getJSONObject(i));
					}
				}
			}
		} catch (JSONException e) {
			// A body that is not valid JSON fails the test instead of surfacing as a checked
			// exception.
			throw new AssertionError(e);
		}
		return found;
	}

	/** Runs the ten-minute upload timer until count matching records have reached the server. */
	public static List<JSONObject> upload(StubServer server, int count, Predicate<JSONObject> match) {
		StandIn.await(() -> {
			// Each poll moves the system clock forward 10 minutes, which fires the upload timer;
			// polling stops once at least count matching records have arrived.
			ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
			return received(server, match).size() >= count;
		});
		return received(server, match);
	}

	// Play time runs on System.currentTimeMillis, which Robolectric does not fake in app code.
	private static void play(long seconds) {
		// Moving gameChanged back by seconds × 1000 ms makes the tracker see that many more
		// seconds since the last change. For example, play(5) between levelstart("m1") and
		// levelwin("m1") yields timeConsuming 5.
		Account.currentAccount.gameChanged -= seconds * 1000;
	}

	public static Predicate<JSONObject> record(String action, String key, String value) {
		// A null key matches on action alone; otherwise the record's data field named key must
		// equal value as a string.
		return r -> action.equals(r.optString("action"))
				&& (key == null || value.equals(r.optJSONObject("data").optString(key)));
	}

	@Test
	public void initPostsInitRecordAtOnceAndSetsUpAccount() throws Exception {
		// The init record arrives without any clock advance, so it is posted at once rather than
		// waiting for the timer.
		StandIn.await(() -> !received(server, record("init", null, null)).isEmpty());
		JSONObject init = received(server, record("init", null, null)).get(0);
		assertEquals("TD1001", init.getString("appId"));
		assertEquals("sample", init.getString("channelId"));
		JSONObject data = upload(server, 1, record("update", "accountId", AppUtil.getAccountId())).get(0).getJSONObject("data");
		// The default account's profile: custom is a JSON string that holds gameServer and level.
		assertEquals("史小坑", data.getString("name"));
		assertEquals("{\"gameServer\":\"史小坑服\",\"level\":2}", data.getString("custom"));
	}

	@Test
	public void switchingAccountsKeepsEachProfile() throws Exception {
		talkingdata.user("u2", "3", "s2", "5", "Bob");
		JSONObject data = upload(server, 1, record("update", "accountId", "u2")).get(0).getJSONObject("data");
		assertEquals("Bob", data.getString("name"));
		assertEquals("{\"gameServer\":\"s2\",\"level\":3}", data.getString("custom"));

		// Switching back to the first id restores its name, server and level, so each account's
		// profile is kept by id.
		Account back = Account.setAccount(AppUtil.getAccountId());
		assertEquals("史小坑", back.accountName);
		assertEquals("史小坑服", back.gameServer);
		assertEquals(2, back.userLevel);
	}

	@Test
	public void missionsReportStartWinAndFailure() throws Exception {
		talkingdata.levelstart("m1");
		play(5);
		talkingdata.levelwin("m1");
		talkingdata.levelstart("m2");
		talkingdata.levelfailed("m2", "boss");
		StringBuilder missions = new StringBuilder();
		for (JSONObject r : upload(server, 4, record("mission", null, null))) {
			JSONObject d = r.getJSONObject("data");
			missions.append(d.getString("missionId")).append('/').append(d.getInt("status")).append('/')
					.append(d.getLong("timeConsuming")).append('/').append(d.getString("cause")).append(' ');
		}
		// The format is missionId/status/timeConsuming/cause. Going by these records, status 1 is
		// a start, 2 a win and 3 a failure. Starts and the failure report 0 seconds, the win
		// reports the 5 seconds played, and only the failure carries a cause.
		assertEquals("m1/1/0/ m1/2/5/ m2/1/0/ m2/3/0/boss ", missions.toString());
	}

	@Test
	public void missionDurationCountsFromItsOwnStart() throws Exception {
		// Trace: the 60 s before any start are not counted; "a" starts, 10 s pass, "b" starts, 5 s
		// pass. So "b" wins after 5 s and "a" after 15 s, and the wins are uploaded in that order.
		play(60);
		talkingdata.levelstart("a");
		play(10);
		talkingdata.levelstart("b");
		play(5);
		talkingdata.levelwin("b");
		talkingdata.levelwin("a");
		List<JSONObject> wins = upload(server, 2, record("mission", "status", "2"));
		assertEquals(5, wins.get(0).getJSONObject("data").getLong("timeConsuming"));
		assertEquals(15, wins.get(1).getJSONObject("data").getLong("timeConsuming"));
	}

	@Test
	public void currencyReportsChargeRewardAndItemUse() throws Exception {
		talkingdata.pay("o1", "gold", "1", "6");
		talkingdata.paysuccess("o1");
		talkingdata.rewarditems("50", "daily");
		talkingdata.useitems("sword", "2", "30");
		StringBuilder iap = new StringBuilder();
		for (JSONObject r : upload(server, 4, r -> "iap".equals(r.optString("domain")))) {
			iap.append(r.getString("action")).append(r.getString("data")).append('\n');
		}
		// pay's arguments come out as orderId, sku, amount and virtualCurrencyCount, with CNY and
		// a fixed payType added. useitems gives itemId, itemCount and amount, and numeric strings
		// are posted as JSON numbers.
		assertEquals("recharge{\"amount\":1,\"currencyType\":\"CNY\",\"orderId\":\"o1\",\"payType\":\"第三方支付\",\"sku\":\"gold\",\"virtualCurrencyCount\":6}\n"
				+ "onRechargeSucc{\"orderId\":\"o1\"}\n"
				+ "reward{\"amount\":50,\"reason\":\"daily\"}\n"
				+ "virtualCurrencyPurchase{\"amount\":30,\"itemCount\":2,\"itemId\":\"sword\"}\n", iap.toString());
	}

	@Test
	public void chargeSuccessWithoutRequestRecordsButRepeatedRequestDoesNot() {
		talkingdata.pay("o2", "gold", "1", "6");
		// The repeated pay with the same order id adds no second recharge record.
		talkingdata.pay("o2", "gold", "1", "6");
		// paysuccess for "o9", which was never requested, is still recorded.
		talkingdata.paysuccess("o9");
		upload(server, 1, record("onRechargeSucc", "orderId", "o9"));
		assertEquals(1, received(server, record("recharge", "orderId", "o2")).size());
	}

	@Test
	public void customEventsCarryChannelPrefix() throws Exception {
		talkingdata.customevent("boss", "hi");
		Analytics.onEvent("tap");
		// apiType 2 marks custom events here. Talkingdata's events get the "sample_" channel
		// prefix and the msg map, while Analytics.onEvent keeps the bare id.
		List<JSONObject> events = upload(server, 2, r -> r.optInt("apiType") == 2);
		assertEquals("sample_boss", events.get(0).getString("eventId"));
		assertEquals("{\"msg\":\"hi\"}", events.get(0).getString("map"));
		assertEquals("tap", events.get(1).getString("eventId"));
	}

	@Test
	public void setGameServerIgnoresEmptyOrUnchangedServer() {
		Account account = Account.setAccount("u3");
		account.setGameServer("s3");
		account.setGameServer("s3");
		// An empty server is ignored rather than stored, and so is a repeat of the current one.
		account.setGameServer("");
		assertEquals("s3", account.gameServer);
		talkingdata.customevent("after", "m"); // queued after them: once it is uploaded, so are they
		upload(server, 1, r -> "sample_after".equals(r.optString("eventId")));
		// setAccount's login ends one session; setting a server again would log in again
		assertEquals(1, received(server, r -> r.optInt("apiType") == 12).size());
	}
}
