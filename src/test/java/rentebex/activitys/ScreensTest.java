/*
 * Exercises the SDK screens the game opens. Before each test GameActivity is built, and the test
 * calls SdkFacade or AppUtil as the game would. The opened screen is then built from the intent
 * the game started, and the test drives its views. It covers the start screen's tick box, the
 * agreement pages in a WebView dialog, the editor's filter and length limit, and the web page with
 * its download and install. It also covers comments with likes, notices, and the app store
 * fallback. Replies come from the StubServer that StandIn starts, and the request bodies it
 * received are checked.
 */
package rentebex.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.ads.SdkFacade;
import app.logdialog.web.JsBridge;
import host.game.GameActivity;
import rentebex.baseframe.kengsdk.R;
import sdk.api.AnnouncementLoader;
import sdk.api.AppStoreDownloader;
import sdk.core.SdkCore;
import sdk.util.AppUtil;
import stub.server.StubServer;
import testsupport.StandIn;

/** The SDK's screens as the game opens them through SdkFacade and AppUtil. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends StandIn {
	/**
	 * One comment with cid 7 and praiseCount given as the string "41"; other tests derive variants
	 * with String.replace.
	 */
	static final String COMMENTS =
			"{\"code\":0,\"data\":[{\"cid\":\"7\",\"nickname\":\"n1\",\"content\":\"good\",\"praiseCount\":\"41\"}]}";
	static final String ASSET = "file:///android_asset/";
	/**
	 * Rebuilt for each test; the intents started by the SDK calls are read from its shadow.
	 */
	GameActivity game;
	/**
	 * Written by the editor's text callback.
	 */
	String text;
	/**
	 * Written by the close callbacks the tests pass in.
	 */
	boolean closed;

	@Before
	public void openGame() {
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	<T extends Activity> T open(Class<T> c) {
		// Builds the screen from the next intent the game started, so it gets the extras the SDK
		// call put there.
		return Robolectric.buildActivity(c, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	static GameStartActivity startScreen() {
		return Robolectric.buildActivity(GameStartActivity.class).setup().get();
	}

	static String page() {
		// Idles first so the dialog posted by the preceding call is showing before its WebView is
		// read.
		shadowOf(getMainLooper()).idle();
		WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webview);
		// Every agreement page must load with universal access from file URLs turned off.
		assertFalse(webView.getSettings().getAllowUniversalAccessFromFileURLs());
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void startScreenNeedsTickAndRemembersIt() {
		GameStartActivity s = startScreen();
		// A click before the box is ticked starts nothing.
		s.findViewById(R.id.startgame).performClick();
		assertNull(shadowOf(s).getNextStartedActivity());
		s.findViewById(R.id.cheakbox).performClick();
		// Once ticked, startGameText starts GameActivity; a fresh start screen then shows the box
		// checked, so the tick is stored.
		s.startGameText.performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertTrue(s.isFinishing());
		assertTrue(((CheckBox) startScreen().findViewById(R.id.cheakbox)).isChecked());
	}

	@Test
	public void agreementPagesShowInWebViewDialog() {
		SdkFacade.showPrivacyPolicy();
		assertEquals(ASSET + "sxk_private.html", page());
		SdkFacade.showUserAgreement();
		assertEquals(ASSET + "sxk_public.html", page());
		GameStartActivity s = startScreen();
		s.findViewById(R.id.sxk_private).performClick();
		assertEquals(ASSET + "sxk_private.html", page());
		s.findViewById(R.id.sxk_public).performClick();
		assertEquals(ASSET + "sxk_public.html", page());
	}

	@Test
	public void editorFiltersLimitsAndHandsBackText() {
		// Starts with "ab" and a limit of 5 characters.
		SdkFacade.instance.showEdit("ab", 5, () -> closed = true, t -> text = t);
		EditActivity e = open(EditActivity.class);
		// Trace: "ab" plus "c_-" makes 5 characters, so appending "d" would make 6 and is dropped;
		// underscore and hyphen pass the filter.
		e.editText.getText().append("c_-");
		e.editText.getText().append("d");
		assertEquals("abc_-", e.editText.getText().toString());
		// The click hands the text to the text callback, runs the close callback and finishes the
		// screen.
		e.editActivityView.performClick();
		assertEquals("abc_-", text);
		assertTrue(closed);
		assertTrue(e.isFinishing());
	}

	@Test
	public void editorDropsInsertionWithSpaceAndDefaultsTo120() {
		// A limit of 0 falls back to 120 characters, as the second append shows.
		SdkFacade.instance.showEdit("", 0, () -> closed = true, t -> text = t);
		EditActivity e = open(EditActivity.class);
		// An insertion containing a space is refused whole, so "a" and "b" are lost with it.
		e.editText.getText().append("a b");
		assertEquals("", e.editText.getText().toString());
		// 130 'x' characters are cut to the 120-character limit.
		e.editText.getText().append(new String(new char[130]).replace('\0', 'x'));
		assertEquals(120, e.editText.getText().length());
	}

	@Test
	public void webPageLoadsUrlClosesAndInstallsApk() throws Exception {
		// onSuccess is expected when the page is closed with its back button.
		AppUtil.webCallback = new sdk.ad.callback.SdkCall() {
			public void onSuccess() { closed = true; }
			public void onError(int code, String msg) { }
		};
		AppUtil.openUrl(server.url() + "page.html", Color.RED);
		WebViewActivity w = open(WebViewActivity.class);
		ShadowWebView sw = shadowOf(w.webView);
		assertEquals(server.url() + "page.html", sw.getLastLoadedUrl());
		assertEquals(Color.RED, sw.getBackgroundColor());
		// The page exposes a JsBridge under the name kengsdk.
		assertTrue(sw.getJavascriptInterface("kengsdk") instanceof JsBridge);
		w.findViewById(R.id.v_a_e_backImgBtn).performClick();
		assertTrue(closed);
		assertTrue(w.isFinishing());

		String apk = server.url() + "game.apk";
		// An .apk URL handed to the download listener is downloaded, and then an install intent
		// with the package-archive MIME type is started from the game.
		sw.getDownloadListener().onDownloadStart(apk, "", "", "", 0);
		StandIn.await(() -> AppUtil.isDownloaded(apk));
		Intent install = shadowOf(game).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A second start for the same URL reuses the file: the intent has the same data URI and
		// the server saw only one request.
		sw.getDownloadListener().onDownloadStart(apk, "", "", "", 0);
		assertEquals(install.getData(), shadowOf(game).getNextStartedActivity().getData());
		assertEquals(1, server.received("game.apk").size());

		// a failed download is neither recorded nor installed
		StubServer gone = StubServer.start();
		gone.stop();
		String lost = gone.url() + "lost.apk";
		sw.getDownloadListener().onDownloadStart(lost, "", "", "", 0);
		StandIn.await(() -> !d.c.a.c_2.a.a(lost));
		Thread.sleep(100); // the result is posted to the main looper just after
		shadowOf(getMainLooper()).idle();
		assertNull(AppUtil.getDownloadFile(lost));
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void commentsLoadLikeAndClose() throws Exception {
		// The reply is set before the screen opens because the screen requests the list when it is
		// built.
		server.reply("level/api/getCommentList", COMMENTS);
		SdkFacade.instance.openComment("L1", "G1", "tok", () -> closed = true);
		CommentViewActivity c = open(CommentViewActivity.class);
		StandIn.await(() -> c.adapter.getCount() == 1);
		// The request body carries the level key passed to openComment.
		assertEquals("L1", new JSONObject(server.received("level/api/getCommentList").get(0)).getString("levelKey"));
		View row = c.adapter.getView(0, null, c.listView);
		assertEquals("good", ((TextView) row.findViewById(R.id.comment_item_usercomment)).getText().toString());
		row.findViewById(R.id.comment_item_zan).performClick();
		// The count rises from 41 to 42 at once, before the praise request is awaited.
		assertEquals("42", ((TextView) row.findViewById(R.id.comment_item_zannum)).getText().toString());
		StandIn.await(() -> server.received("level/api/commentPraise").size() == 1);
		JSONObject like = new JSONObject(server.received("level/api/commentPraise").get(0));
		assertEquals("tok", like.getString("token"));
		// The praise body carries the token from openComment and the comment's cid.
		assertEquals("7", like.getString("id"));
		// A row rebuilt for the same comment is no longer clickable.
		assertFalse(c.adapter.getView(0, null, c.listView).findViewById(R.id.comment_item_zan).isClickable());
		c.closeButton.performClick();
		assertTrue(closed);
		assertTrue(c.isFinishing());
	}

	@Test
	public void likeWithoutTokenIsRefused() {
		server.reply("level/api/getCommentList", COMMENTS);
		// An empty token and a null close callback.
		SdkFacade.instance.openComment("L1", "G1", "", null);
		CommentViewActivity c = open(CommentViewActivity.class);
		StandIn.await(() -> c.adapter.getCount() == 1);
		View row = c.adapter.getView(0, null, c.listView);
		row.findViewById(R.id.comment_item_zan).performClick();
		assertEquals("需要登录后才可以点赞哦！", ShadowToast.getTextOfLatestToast());
		// A refused like leaves the count at 41 and stores no like state under the key built from
		// cid 7.
		assertEquals("41", ((TextView) row.findViewById(R.id.comment_item_zannum)).getText().toString());
		assertNull(SdkCore.getString("k_commentZanState7"));
	}

	@Test
	public void countGivenAsTextNullShowsZero() {
		// praiseCount given as the text "null" is shown as 0.
		server.reply("level/api/getCommentList", COMMENTS.replace("\"41\"", "\"null\""));
		SdkFacade.instance.openComment("L1", "G1", "tok", null);
		CommentViewActivity c = open(CommentViewActivity.class);
		StandIn.await(() -> c.adapter.getCount() == 1);
		View row = c.adapter.getView(0, null, c.listView);
		assertEquals("0", ((TextView) row.findViewById(R.id.comment_item_zannum)).getText().toString());
	}

	@Test
	public void recycledRowDropsTheBannerOfTheRowBefore() {
		// Adds a second comment, cid 8, that has only a count.
		server.reply("level/api/getCommentList", COMMENTS.replace("}]}", "},{\"cid\":\"8\",\"praiseCount\":\"1\"}]}"));
		SdkFacade.instance.openComment("L1", "G1", "tok", null);
		CommentViewActivity c = open(CommentViewActivity.class);
		StandIn.await(() -> c.adapter.getCount() == 2);
		// Puts a banner view into the first comment's map.
		c.comments.get(0).put("bannerview", new View(c));
		View row = c.adapter.getView(0, null, c.listView);
		// Reusing the first row's view for the second comment must empty the banner container,
		// because the second comment has no banner.
		c.adapter.getView(1, row, c.listView);
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.comment_item_bannerad)).getChildCount());
	}

	@Test
	public void noticesListAnnouncementsAndMarkClick() {
		server.reply("kengsdk/api/getAnnouncementList", "{\"code\":0,\"data\":[{\"title\":\"T1\",\"content\":\"C1\"}]}");
		// The new loader fetches the announcement list itself; the test waits until it holds one
		// item.
		SdkFacade.dataStore = new AnnouncementLoader();
		StandIn.await(() -> SdkFacade.dataStore.announcementItems.size() == 1);
		SdkFacade.instance.openNotice();
		NoticeAcyivity n = open(NoticeAcyivity.class);
		assertEquals("T1", ((Map<?, ?>) n.listView.getAdapter().getItem(0)).get("title"));
		// Opening the notices screen stores "click" under k_click_Notice.
		assertEquals("click", SdkCore.getString("k_click_Notice"));
	}

	@Test
	public void appStoreOpensStoreElseUrlElseFailure() {
		// With no URL and no store installed, a failure dialog is shown.
		SdkFacade.packageConfig.downloadApp("com.game.x", null);
		shadowOf(getMainLooper()).idle();
		assertEquals("下载失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		ShadowDialog.reset();
		// A downloader given a store list file that does not exist fails the same way.
		new AppStoreDownloader("missing.json").downloadApp("com.game.x", null); // no store list
		shadowOf(getMainLooper()).idle();
		assertEquals("下载失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

		// With a URL and no store available, the URL is opened as the url extra of the started
		// intent.
		SdkFacade.packageConfig.downloadApp("com.game.x", "http://127.0.0.1/x");
		assertEquals("http://127.0.0.1/x", shadowOf(game).getNextStartedActivity().getStringExtra("url"));

		PackageInfo store = new PackageInfo();
		store.packageName = "com.xiaomi.market";
		// Installing the store package and resolving the market intent for it makes the store win
		// over the URL, and the intent is aimed at that package.
		shadowOf(game.getPackageManager()).installPackage(store);
		ResolveInfo ri = new ResolveInfo();
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = ri.activityInfo.name = "com.xiaomi.market";
		shadowOf(game.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game.x")), ri);
		SdkFacade.packageConfig.downloadApp("com.game.x", "http://127.0.0.1/x");
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals("market://details?id=com.game.x", market.getDataString());
		assertEquals("com.xiaomi.market", market.getPackage());
	}
}
