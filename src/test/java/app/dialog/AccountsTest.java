/*
 * Robolectric tests of the account flows. They cover GameStartActivity's login and exit buttons,
 * the local login and register dialogs backed by the stored "keng_account" data, the real-name
 * dialog, and the third-party login path. Each step reads whichever dialog opened last through
 * ShadowDialog.getLatestDialog, so the order of clicks matters. submit fills a form and returns
 * the refusal alert's message, and passRealNameCheck fills a valid ID and waits until
 * authorization is saved. setUp clears static callbacks and recorded killed processes so state
 * does not leak between tests.
 */
package app.dialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Process;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ads.SdkFacade;
import app.model.AdConfigHolder;
import host.game.GameActivity;
import lib.account.auth.PrefsHelper;
import rentebex.activitys.AuthenticationActivity;
import rentebex.activitys.GameStartActivity;
import rentebex.baseframe.kengsdk.R;
import sdk.api.ApiClient;
import sdk.core.SdkCore;
import stub.server.StubServer;
import testsupport.StandIn;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * 登录、本地账号与实名认证，以及账号规则。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends StandIn {
	/** 出生于 1990-01-01 的有效身份证号 */
	static final String ID = "110105199001011232";

	/**
	 * The start screen opened most recently; openLogin replaces it, and tests check whether it has
	 * finished.
	 */
	GameStartActivity game;

	@Before
	public void setUp() {
		PrefsHelper.loginCallback = null;
		AdConfigHolder.eventCallback = null;
		ShadowProcess.clearKilledProcesses();
	}

	@Test
	public void loginAndExitGoThroughTheChannelPlugin() {
		game = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		// Before any login, exit finishes the screen and kills the process directly.
		assertFalse(SdkFacade.instance.isLoggedIn());
		game.exitButton.performClick(); // no channel plugin: plain exit
		assertTrue(game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
		// Cleared so that the later wasKilled check reflects only the second exit.
		ShadowProcess.clearKilledProcesses();

		Robolectric.buildActivity(AuthenticationActivity.class).setup(); // starts MiPay
		game = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		((CheckBox) game.findViewById(R.id.cheakbox)).setChecked(true);
		game.loginButton.performClick();
		// Idling delivers the plugin's login callback, which happens after the click.
		shadowOf(getMainLooper()).idle();
		// the login callback's success opens the game
		assertEquals(GameActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
		assertTrue(game.isFinishing());
		assertTrue(PrefsHelper.isLoggedIn());
		assertTrue(SdkFacade.instance.isLoggedIn());

		game = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		game.exitButton.performClick();
		assertFalse(game.isFinishing()); // MiPay exits, after its own callback
		// Idling lets the plugin's exit callback run, and only then is the exit carried out.
		shadowOf(getMainLooper()).idle();
		assertTrue(game.isFinishing() && ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void localAccountsRegisterLogInAndKeepTheirAge() {
		// The login dialog's register button opens the register form; a result of "" means no
		// refusal alert appeared.
		openLogin().findViewById(R.id.register).performClick();
		assertEquals("", submit(R.id.register, "player01", "secret01"));
		Dialog auth = ShadowDialog.getLatestDialog(); // real-name check: skipped
		((CheckBox) auth.findViewById(R.id.cheakbox)).setChecked(true);
		// The cancel button skips the real-name check, with the agreement box ticked first.
		auth.findViewById(R.id.cannel).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(game.isFinishing()); // the login callback's success, once the dialogs close
		// The new name is now in the stored account list.
		assertTrue(SdkCore.getString("keng_account").contains("\"player01\""));

		Dialog login = openLogin();
		assertEquals("", submit(R.id.login, "player01", "secret01"));
		// The real-name check runs on the first login. The age it saves is the current year minus
		// 1990, the ID's birth year, with month and day ignored as in age().
		passRealNameCheck();
		assertFalse(login.isShowing());
		assertEquals(age(), SdkCore.findAccountItem("player01").optInt("age"));

		login = openLogin();
		assertEquals("", submit(R.id.login, "player01", "secret01"));
		assertTrue(game.isFinishing());
		assertFalse(login.isShowing());
		// The latest dialog is still the login form, so no second real-name dialog opened.
		assertTrue(login == ShadowDialog.getLatestDialog()); // no real-name check again
	}

	/** A real-name request that gets no answer closes the waiting alert and leaves the form for another try. */
	@Test
	public void failedRealNameRequestClosesTheWaitingAlert() {
		openLogin();
		submit(R.id.login, "kenguser01", "kengpass01");
		Dialog auth = ShadowDialog.getLatestDialog();
		// A server that has been started and then stopped gives a URL with nothing listening, so
		// the real-name request gets no answer.
		StubServer gone = StubServer.start();
		gone.stop();
		ApiClient.baseUrl = gone.url();
		((TextView) auth.findViewById(R.id.authid_edit)).setText(ID);
		((TextView) auth.findViewById(R.id.authname_edit)).setText("张三");
		((CheckBox) auth.findViewById(R.id.cheakbox)).setChecked(true);
		auth.findViewById(R.id.close).performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		// Idling 2500 ms lets the failed request's handling run, then the test waits until the
		// waiting alert has closed.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		StandIn.await(() -> !waiting.isShowing());
		// The real-name form stays open for another try and nothing is saved as authorized.
		assertTrue(auth.isShowing());
		assertFalse(PrefsHelper.isAuthorized());
	}

	/** USE_THIRD_PARTY_LOGIN "use": the real-name dialog waits on the channel plugin's login result. */
	@Test
	public void thirdPartyLoginAnswersTheRealNameDialog() {
		meta("USE_THIRD_PARTY_LOGIN", "use");
		SdkCore.saveInt("agreeToPrivacyAgreement", 1);
		AuthenticationActivity screen = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
		StandIn.await(() -> ShadowDialog.getLatestDialog() != null);
		Dialog auth = ShadowDialog.getLatestDialog();
		// In this mode the real-name dialog has no ID field.
		assertNull(auth.findViewById(R.id.authid_edit));
		// Its confirm button triggers the channel plugin's login; once that succeeds, the dialog
		// closes and GameStartActivity opens.
		auth.findViewById(R.id.close).performClick();
		shadowOf(getMainLooper()).idle();
		assertTrue(PrefsHelper.isLoggedIn());
		assertFalse(auth.isShowing());
		assertEquals(GameStartActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordUnknownNameTakenNameAndShortPasswordAreRefused() {
		Dialog login = openLogin();
		assertEquals("密码不正确", submit(R.id.login, "kenguser01", "kengpass02"));
		// The form is passed explicitly because after a refusal the latest dialog is the alert,
		// not the form; the same holds at the register refusal below.
		assertEquals("账号不存在", submit(login, R.id.login, "nobody01", "kengpass01"));
		login.findViewById(R.id.register).performClick();
		Dialog register = ShadowDialog.getLatestDialog();
		assertEquals("账号已存在", submit(R.id.register, "kenguser01", "kengpass09"));
		// "pass1" has five characters, which is below the six-character minimum the message names.
		assertEquals("输入的密码少于6位或者大于18位", submit(register, R.id.register, "player01", "pass1"));
		// None of the refusals led to a login, and the rejected name was not stored.
		assertFalse(game.isFinishing());
		assertNull(SdkCore.findAccountItem("player01"));
	}

	/** 开始页的登录按钮：没有处理登录的渠道插件时打开账号登录框。 */
	private Dialog openLogin() {
		game = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		((CheckBox) game.findViewById(R.id.cheakbox)).setChecked(true);
		game.loginButton.performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static String submit(int button, String name, String password) {
		return submit(ShadowDialog.getLatestDialog(), button, name, password);
	}

	/** 填写账号框并提交，返回拒绝提示（"登录失败"/"注册失败"）的内容，没有时为 ""。 */
	private static String submit(Dialog form, int button, String name, String password) {
		((TextView) form.findViewById(R.id.username)).setText(name);
		((TextView) form.findViewById(R.id.password)).setText(password);
		// Only the register form has a second password field.
		if (form.findViewById(R.id.password2) != null) {
			((TextView) form.findViewById(R.id.password2)).setText(password);
		}
		((CheckBox) form.findViewById(R.id.cheakbox)).setChecked(true);
		form.findViewById(button).performClick();
		shadowOf(getMainLooper()).idle();
		Dialog alert = ShadowDialog.getLatestDialog();
		TextView title = alert.findViewById(R.id.title);
		// If no new dialog opened, or its title does not end in "失败", there is no refusal and ""
		// is returned.
		if (alert == form || title == null || !title.getText().toString().endsWith("失败")) {
			return "";
		}
		ViewGroup box = alert.findViewById(R.id.box);
		// The refusal text is the first child view of the alert's box.
		return ((TextView) box.getChildAt(0)).getText().toString();
	}

	/** 在打开的实名框里填写有效身份证并提交，等服务器时间回来后保存。 */
	private static void passRealNameCheck() {
		Dialog auth = ShadowDialog.getLatestDialog();
		((TextView) auth.findViewById(R.id.authid_edit)).setText(ID);
		((TextView) auth.findViewById(R.id.authname_edit)).setText("张三");
		((CheckBox) auth.findViewById(R.id.cheakbox)).setChecked(true);
		auth.findViewById(R.id.close).performClick();
		// Idling 2500 ms delivers the server-time reply, and the wait ends when authorization is
		// saved.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2500));
		StandIn.await(() -> PrefsHelper.isAuthorized());
	}

	private static int age() {
		return Calendar.getInstance().get(Calendar.YEAR) - 1990;
	}
}
