/*
 * Tests of the push side of tracking: upload retry after failure, session records on pause and
 * resume, crash traces, cell-area changes, the PushService ping that stores a token, and the
 * one-time device profile. setUp reuses AnalyticsTest.startTracker with coarse location granted,
 * and the tests use its upload, received and record helpers to wait for records on push/v1.
 */
package app.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import app.analytics.AnalyticsTest;
import lib.core.libextalkingdatav2.Talkingdata;
import sdk.core.SdkCore;
import testsupport.StandIn;

@RunWith(RobolectricTestRunner.class)
public class PushTest extends StandIn {
	/**
	 * The ping reply; serviceStartPingsStoresTokenAndFlushes expects token "t" and mode 1 to be
	 * saved from it.
	 */
	private static final String TOKEN = "{\"code\":0,\"data\":{\"token\":\"t\",\"mode\":1}}";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		AnalyticsTest.startTracker("android.permission.ACCESS_COARSE_LOCATION");
	}

	@After
	public void tearDown() {
		TrackingSdk.initialized = false;
	}

	// PushService as MainHandler starts it (Robolectric only records the start)
	private void runService(int times) {
		// The test waits for MainHandler's start request, checks its action, then creates the
		// service and runs onStartCommand once per requested time with that same intent.
		StandIn.await(() -> shadowOf(app).peekNextStartedService() != null);
		Intent intent = shadowOf(app).getNextStartedService();
		assertEquals("service-ping", intent.getAction());
		for (int i = 0; i < times; i++) {
			Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
		}
	}

	@Test
	public void timerUploadsRecordsAndFailedUploadKeepsThem() {
		// The test waits for the first upload so the tracker is running before the server URL is
		// swapped.
		StandIn.await(() -> !server.received("push/v1").isEmpty());
		Config reachable = Config.current;
		AtomicInteger tries = new AtomicInteger();
		// Every upload now goes to port 1 on localhost, where it fails, and each attempt is
		// counted in tries.
		Config.current = new PushEnvironment("TD1001", 1) {
			@Override
			public String getServerUrl() {
				tries.incrementAndGet();
				return "http://127.0.0.1:1/push/v1";
			}
		};
		new Talkingdata().rewarditems("7", "kept");
		// Idling the processing looper queues the reward record before the timer runs.
		shadowOf(TrackingSdk.processingThread.getLooper()).idle();
		// Resetting tries means only attempts triggered by the timer below are counted.
		tries.set(0);
		StandIn.await(() -> {
			ShadowSystemClock.advanceBy(Duration.ofMinutes(10));
			return tries.get() > 0;
		});
		Config.current = reachable;
		// With the server reachable again, the record from the failed upload still arrives, so
		// failure did not drop it.
		AnalyticsTest.upload(server, 1, AnalyticsTest.record("reward", "reason", "kept"));
	}

	@Test
	public void pauseEndsSessionAndResumeStartsNext() {
		ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
		activity.pause();
		AnalyticsTest.upload(server, 1, r -> r.optInt("apiType") == 12);
		activity.resume();
		// setup() already resumed the activity once, so this resume makes two apiType 15 records
		// in all.
		AnalyticsTest.upload(server, 2, r -> r.optInt("apiType") == 15);
	}

	@Test
	public void crashTraceIsPostedAtInitOrAtOnceAfter() throws Exception {
		// With the tracker marked uninitialized, the trace is held until SDKInit runs below.
		TrackingSdk.initialized = false;
		CrashLogger.postThrowable(new IllegalStateException("boom"));
		shadowOf(CrashLogger.excThread.getLooper()).idle();
		SdkCore.initPlugin("lib.core.libextalkingdatav2.SDKInit");
		List<JSONObject> errors = AnalyticsTest.upload(server, 1, r -> r.toString().contains("boom"));
		String trace = errors.get(0).getJSONObject("data").getString("trace");
		// Trace lines are joined by "\r\n\t", and the first frame is this test method.
		assertTrue(trace, trace.startsWith("java.lang.IllegalStateException: boom\r\n\tapp.push.PushTest.crashTraceIsPostedAtInitOrAtOnceAfter("));

		// After init, a new trace is uploaded without another init.
		CrashLogger.postThrowable(new IllegalStateException("late"));
		shadowOf(CrashLogger.excThread.getLooper()).idle();
		AnalyticsTest.upload(server, 1, r -> r.toString().contains("IllegalStateException: late"));
	}

	@Test
	public void cellAreaChangeIsReported() throws Exception {
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The test waits until the tracker has registered its phone listener, which it does once
		// coarse location is granted.
		StandIn.await(() -> shadowOf(phone).getListener() != null);
		GsmCellLocation cell = new GsmCellLocation();
		// Setting the location calls the listener, and the reported lac comes from this cell.
		cell.setLacAndCid(1234, 5);
		shadowOf(phone).setCellLocation(cell);
		JSONObject change = AnalyticsTest.upload(server, 1, AnalyticsTest.record("lacChange", null, null)).get(0);
		assertEquals(1234, change.getJSONObject("data").getInt("lac"));
	}

	@Test
	public void serviceStartPingsStoresTokenAndFlushes() {
		StandIn.await(() -> !server.received("push/v1").isEmpty());
		new Talkingdata().rewarditems("9", "flushed");
		shadowOf(TrackingSdk.processingThread.getLooper()).idle();
		server.reply("api/ping", TOKEN);
		runService(1);
		StandIn.await(() -> "t".equals(RequestEncoder.getSettings(app).token) && RequestEncoder.getSettings(app).mode == 1
				&& !AnalyticsTest.received(server, AnalyticsTest.record("reward", "reason", "flushed")).isEmpty());
		// The ping body holds only the app id.
		assertEquals("{\"app\":\"TD1001\"}", server.received("api/ping").get(0));
	}

	@Test
	public void deviceProfileIsPostedOncePerInstall() {
		server.reply("api/ping", TOKEN);
		// Three service starts send three pings, but the device profile goes to api/statis only
		// once.
		runService(3);
		StandIn.await(() -> server.received("api/ping").size() == 3);
		List<String> profiles = server.received("api/statis/sample/TD1001");
		assertEquals(1, profiles.size());
		assertTrue(profiles.get(0), profiles.get(0).startsWith("app=TD1001&os=android&"));
	}
}
