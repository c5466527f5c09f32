/*
 * Tests billing. The AuthenticationActivity built in setUp starts the pay plugin, and tests buy,
 * verify and list orders through SdkFacade, SdkCore and PayManager. MiCommplatform.paid and the
 * StubServer decide the outcome. The game's side is nativeListener, which appends each result to
 * heard in arrival order. Tests check order state, the stored purchase total, the redeem list, the
 * price list reload, reloading orders with initSdks, pay availability, and unknown ids or other
 * verification codes.
 */
package sdk.api;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdManager;
import app.ads.SdkFacade;
import app.callback.EventListener;
import app.model.OrderItem;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import lib.core.libpaymi.MiPay;
import rentebex.activitys.AuthenticationActivity;
import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.activitys.StartupPageActivity;
import rentebex.activitys.ZAppliction;
import rentebex.baseframe.kengsdk.R;
import sdk.core.PayManager;
import sdk.core.SdkCore;
import sdk.util.Logger;
import testsupport.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 计费插件、购买、待发货订单、计费点与订单保存，以及校验规则。
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends StandIn {
	/**
	 * Kept so the intents the authentication screen starts can be read.
	 */
	AuthenticationActivity auth;
	/** 游戏听到的支付结果（AdManager.nativeListener） */
	final List<Boolean> heard = new ArrayList<Boolean>();

	@Before
	public void setUp() {
		// A static flag, reset for each test; true makes the pay report success.
		MiCommplatform.paid = false;
		// With no tracker, isPayAvailable returns false.
		AdManager.analyticsTracker = null;
		AdManager.nativeListener = new EventListener() {
			@Override
			public void onPostPay(Boolean success, int payId) {
				heard.add(success);
			}

			@Override
			public void onPostError(int code, String msg) {
			}
		};
		// 认证页启动计费插件（KENGSDK_INIT_PAY_CORE 为 unuse）
		auth = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
	}

	@Test
	public void payPluginsStartFromTheAuthenticationScreen() {
		MiPay mi = (MiPay) PayManager.primaryPay;
		// The plugin reports to AdManager.eventListener and is the only registered listener.
		assertSame(AdManager.eventListener, mi._listener);
		assertEquals(Arrays.asList(mi), PayManager.listeners);
	}

	@Test
	public void buyIsDeliveredOnlyWhenBothStandInsSayPaid() {
		// With paid false the game hears false, the order is removed and the stored total stays 0.
		SdkFacade.instance.deliverOrder(1);
		StandIn.await(() -> heard.size() == 1);
		assertEquals(Boolean.FALSE, heard.get(0));
		assertTrue(SdkCore.orders.isEmpty()); // 402: cancelled
		assertEquals(0, SdkCore.getInt("keng_authentication_buymoney"));

		MiCommplatform.paid = true;
		SdkFacade.instance.deliverOrder(1);
		// Marking the order paid lets verification succeed; the total becomes 6, matching the 6.00
		// price shown for pay id 1.
		server.markPaid(SdkCore.findPendingOrder(1).orderId);
		StandIn.await(() -> heard.size() == 2);
		assertEquals(Boolean.TRUE, heard.get(1));
		assertEquals(1, SdkCore.orders.get(0).state); // 200: delivered
		assertEquals(6, SdkCore.getInt("keng_authentication_buymoney"));
	}

	@Test
	public void pendingOrderIsRedeemedFromTheList() {
		// Stopping the server makes verification fail, so the order stays pending.
		server.stop(); // verification fails: the order stays pending
		SdkFacade.instance.deliverOrder(1);
		StandIn.await(() -> heard.size() == 1);
		OrderItem order = SdkCore.findPendingOrder(1);
		// start repoints ApiClient at the new server, and reassigning the field lets @After stop
		// this one.
		server = StandIn.start();
		server.markPaid(order.orderId);

		// With an order for pay id 1 still pending, this call starts the redeem list, which is
		// built from the intent auth started.
		SdkFacade.instance.deliverOrder(1);
		PayOrderIDExchangeActivity list = Robolectric.buildActivity(PayOrderIDExchangeActivity.class,
				shadowOf(auth).getNextStartedActivity()).setup().get();
		View row = list.adapter.getView(0, null, list.listView);
		// texts joins every TextView in tree order, each followed by '|'.
		assertEquals("60金币|购买60金币|6.00|" + order.time + "|" + order.orderId + "|领取|", texts(row));
		// Only log lines written after this point are counted.
		int logged = Logger.verboseLogs.size();
		View button = row.findViewById(R.id.payorder_listview_button);
		button.performClick();
		button.performClick(); // a second quick tap on the same row is not verified again
		assertEquals(1, Logger.verboseLogs.subList(logged, Logger.verboseLogs.size()).stream()
				.filter(line -> line.contains("verifyOrder")).count());
		StandIn.await(() -> heard.size() == 2);
		assertEquals(Boolean.TRUE, heard.get(1));
		assertEquals(1, order.state);
		// A redeemed order leaves the list and the tips view is shown.
		assertEquals(0, list.adapter.getCount());
		assertEquals(View.VISIBLE, list.tipsView.getVisibility());
	}

	@Test
	public void priceListComesFromTheServer() {
		// Price item 2 comes from the config asset before any server list is loaded.
		assertNotNull(SdkHolder.instance.priceItems.findPriceItem(2)); // the config asset's, at start
		server.reply("kengsdk/api/getAppProductList",
				"{\"code\":0,\"data\":[{\"id\":\"3\",\"name\":\"VIP\",\"description\":\"d\",\"price\":\"12.00\"}]}");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
		// The startup page loads the product list, and the new list replaces the old, so item 2
		// disappears.
		Robolectric.buildActivity(StartupPageActivity.class).setup();
		StandIn.await(() -> SdkHolder.instance.priceItems.findPriceItem(3) != null);
		assertNull(SdkHolder.instance.priceItems.findPriceItem(2));
	}

	@Test
	public void ordersSurviveARestart() {
		SdkFacade.instance.deliverOrder(2);
		OrderItem order = SdkCore.findPendingOrder(2);
		((ZAppliction) RuntimeEnvironment.getApplication()).initSdks();
		OrderItem loaded = SdkCore.findPendingOrder(2);
		assertNotSame(order, loaded);
		assertEquals(order.toString() + order.price, loaded.toString() + loaded.price);
	}

	@Test
	public void payAvailabilityAsksTheGame() {
		// Pay is initialized yet unavailable until analyticsTracker returns true.
		assertTrue(SdkFacade.instance.isPayInitialized());
		assertFalse(SdkFacade.instance.isPayAvailable());
		AdManager.analyticsTracker = () -> true;
		assertTrue(SdkFacade.instance.isPayAvailable());
	}

	@Test
	public void otherVerificationCodeNeitherDeliversNorCancels() {
		// the stand-in answers verifyOrder 200 or 402; under another base path it gives the held reply
		ApiClient.baseUrl = server.url() + "other/";
		// Code 500 is neither success nor the cancelling code.
		server.reply("other/kengsdk/api/verifyOrder", "{\"code\":500,\"msg\":\"busy\"}");
		MiCommplatform.paid = true;
		SdkFacade.instance.deliverOrder(1);
		StandIn.await(() -> heard.size() == 1);
		assertEquals(Boolean.FALSE, heard.get(0));
		// The order stays pending: it is neither delivered nor cancelled.
		assertNotNull(SdkCore.findPendingOrder(1));
	}

	@Test
	public void unknownPayIdRecordsNoOrder() {
		MiCommplatform.paid = true;
		SdkFacade.instance.deliverOrder(99);
		shadowOf(getMainLooper()).idle();
		assertTrue(SdkCore.orders.isEmpty());
		assertEquals(0, ((MiPay) PayManager.primaryPay).mGoodsId); // pay never asked
		// No order is recorded and the listener is never called.
		assertTrue(heard.isEmpty());
	}

	/**
	 * Depth-first walk; any view that is not a TextView is cast to ViewGroup, so other leaf views
	 * throw ClassCastException.
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		String s = "";
		for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
			s += texts(((ViewGroup) view).getChildAt(i));
		}
		return s;
	}
}
