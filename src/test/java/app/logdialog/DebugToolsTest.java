/*
 * Tests of the debug tools. A flag file on external storage makes initSdks show the debug float;
 * tapping it opens the test panel, whose buttons switch on test pay mode and open a viewer for
 * Logger's verbose, warn and error lists with filtering, search and deletion. viewer() reaches the
 * log viewer by constructing a DialogView directly, and shown reads the items back from the list's
 * adapter. The flag file is deleted after each test. The last test checks which callback method
 * each button of showConfirmDialog reaches.
 */
package app.logdialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ads.SdkFacade;
import host.game.GameActivity;
import rentebex.activitys.ZAppliction;
import rentebex.baseframe.kengsdk.R;
import sdk.ad.callback.ChannelCallback;
import sdk.api.DeviceConfig;
import sdk.util.Logger;
import testsupport.StandIn;

/** Debug float, test panel, log viewer and the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class DebugToolsTest extends StandIn {
	/**
	 * The file's presence on external storage is what the first test creates before initSdks runs.
	 */
	File flag = new File(Environment.getExternalStorageDirectory(), "android.rentebex.debug.test");
	LogDialog sure;
	boolean cancelled;

	@After
	public void deleteFlag() {
		// The flag is removed so that later tests do not start with the debug float.
		flag.delete();
	}

	static GameActivity game() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	static Dialog viewer() {
		// Constructing DialogView opens the test panel as the latest dialog; its log button then
		// opens the viewer.
		new DialogView(game());
		ShadowDialog.getLatestDialog().findViewById(R.id.testpanel_logbtu).performClick();
		return ShadowDialog.getLatestDialog();
	}

	static List<Object> shown(Dialog viewer) {
		ListView list = viewer.findViewById(R.id.listview2);
		List<Object> items = new ArrayList<>();
		// Items are read from the adapter in display order, which is what the list shows after
		// filtering.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			items.add(list.getAdapter().getItem(i));
		}
		return items;
	}

	static void search(Dialog viewer, String text) {
		((EditText) viewer.findViewById(R.id.dialog_search)).setText(text);
		viewer.findViewById(R.id.dialog_searchbtu).performClick();
		// Idling 500 ms lets the search result reach the list before it is read.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** On a debug device the float opens the test panel; its log button opens the viewer of Logger's three lists. */
	@Test
	public void debugFloatOpensTestPanelAndLogViewer() throws Exception {
		// The flag file must exist before initSdks runs for the float to be set up.
		flag.getParentFile().mkdirs();
		flag.createNewFile();
		((ZAppliction) RuntimeEnvironment.getApplication()).initSdks();
		// Starting from false means one click on the pay-mode button leaves test pay mode on.
		DialogView.testPayMode = false;
		game();
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

		SdkFacade.floatBannerLeft.performClick();
		Dialog panel = ShadowDialog.getLatestDialog();
		panel.findViewById(R.id.testpanel_paymode).performClick();
		assertTrue(SdkFacade.instance.isTestPayMode());
		panel.findViewById(R.id.testpanel_closebtu).performClick();
		assertFalse(panel.isShowing());

		Logger.warn("W-line");
		Logger.error("E-line");
		SdkFacade.floatBannerLeft.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.testpanel_logbtu).performClick();
		// Opening the log viewer also turns log mode on.
		assertTrue(DeviceConfig.logMode);
		Dialog v = ShadowDialog.getLatestDialog();
		// The viewer opens on the verbose list.
		assertEquals(Logger.verboseLogs, shown(v));
		v.findViewById(R.id.dialog_logwarn).performClick();
		assertTrue(shown(v).contains("W-line") && !shown(v).contains("E-line"));
		v.findViewById(R.id.dialog_error).performClick();
		assertTrue(shown(v).contains("E-line") && !shown(v).contains("W-line"));
		// The error filter is still selected, so "-line" matches only the error entry: search
		// works within the current list.
		search(v, "-line");
		assertEquals(List.of("E-line"), shown(v));

		v.findViewById(R.id.dialog_deletelogs).performClick();
		assertTrue(Logger.verboseLogs.isEmpty() && Logger.warnLogs.isEmpty() && Logger.errorLogs.isEmpty());
	}

	@Test
	public void logSearchNoMatchShowsPlaceholderAndBlankShowsMessage() {
		Dialog v = viewer();
		search(v, "no-such-line");
		// A search with no matches shows a single placeholder item instead of an empty list.
		assertEquals(List.of("没有符合条件的日志！"), shown(v));
		search(v, "  ");
		// A blank search term shows a toast and leaves the list as it was.
		assertEquals("请输入需要筛选的关键字", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void confirmDialogOkCallsSureCancelCallsChannel() {
		game();
		ChannelCallback callback = new ChannelCallback() {
			public void onSure(LogDialog log) { sure = log; }
			public void onChannel() { cancelled = true; }
		};
		SdkFacade.instance.showConfirmDialog("标题", "内容", 1, callback);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("标题", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
		assertTrue(((TextView) d.findViewById(R.id.txt_msg)).isShown());
		assertEquals("内容", ((TextView) d.findViewById(R.id.txt_msg)).getText().toString());
		d.findViewById(R.id.btn_pos).performClick();
		// onSure receives a LogDialog that wraps the same dialog, and the positive button also
		// closes it.
		assertSame(d, sure.dialog);
		assertFalse(d.isShowing());

		SdkFacade.instance.showConfirmDialog("标题", "内容", 1, callback);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
		// The negative button reaches onChannel.
		assertTrue(cancelled);
	}
}
