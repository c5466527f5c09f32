/*
 * Keeps billing state in one object reached through the static instance field, which the
 * constructor sets. An SdkHolder must therefore be constructed before init, deliverOrder or
 * ProductListCallback reach it through instance. init fills the pay codes, the class-name map, the
 * plugin names and the price items from ConfigManager.read. The price items can later be replaced
 * as a whole through PriceItems.load. deliverOrder records a pending order, then asks
 * PayManager.primaryPay to pay.
 */
package sdk.api;

import app.model.PriceItemJson;
import sdk.config.PayConfig;
import sdk.core.PayManager;
import sdk.core.SdkCore;
import sdk.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费核心：计费配置、计费插件名、计费点，以及下单支付。
 */
public class SdkHolder {
	public static SdkHolder instance;

	public PayConfig payConfig = new PayConfig();
	public PriceItems priceItems = new PriceItems();
	public PayPlugins pluginList = new PayPlugins();
	/**
	 * The same object as pluginList, so names set through either field are seen through both.
	 */
	public PayPlugins source = pluginList;

	public SdkHolder() {
		instance = this;
	}

	/**
	 * 计费插件名（按配置顺序，第一个成为默认计费插件）。
	 */
	public static class PayPlugins {
		public String[] names;

		public String[] getPayPluginNames() {
			return names;
		}

		public String[] get() {
			return names;
		}
	}

	/**
	 * 计费点列表，按 "id" 查找。
	 */
	public static class PriceItems {
		/**
		 * load assigns a new list instead of clearing this one, so a loop still running over the
		 * old list keeps going, and findPriceItem reads whichever list is current.
		 */
		public ArrayList<PriceItemJson> items = new ArrayList<PriceItemJson>();

		public void load(JSONArray data) throws JSONException {
			ArrayList<PriceItemJson> list = new ArrayList<PriceItemJson>();
			for (int i = 0; i < data.length(); i++) {
				list.add(new PriceItemJson(data.getJSONObject(i)));
			}
			// Assigned only after every element has been parsed, so a JSONException partway
			// through leaves the previous items in place.
			items = list;
		}

		public PriceItemJson findPriceItem(int payId) {
			for (PriceItemJson item : items) {
				// Ids are compared as text: payId 5 matches an item whose "id" is "5" or the
				// number 5, because optString converts numbers. An item with no "id" gives an
				// empty string, which never equals a number's text.
				if (String.valueOf(payId).equals(item.json.optString("id"))) {
					return item;
				}
			}
			return null;
		}
	}

	/**
	 * 同步读取 kengsdk_config.json 的 pay 与 prices（loadOrders 需要计费点）。
	 */
	public static void init() {
		// The steps stop at the first missing key or wrong type. The exception is only logged, and
		// fields set before it stay as set, for example codes and classes when "plugins" is
		// absent, while later fields keep their earlier values.
		try {
			JSONObject config = ConfigManager.read();
			JSONObject pay = config.getJSONObject("pay");
			instance.payConfig.json = pay.getJSONObject("codes");
			instance.payConfig.classNames = ConfigManager.toMap(pay.getJSONObject("classes"));
			JSONArray plugins = pay.getJSONArray("plugins");
			String[] names = new String[plugins.length()];
			for (int i = 0; i < names.length; i++) {
				names[i] = plugins.getString(i);
			}
			instance.pluginList.names = names;
			instance.priceItems.load(config.getJSONArray("prices"));
		} catch (JSONException e) {
			Logger.error("计费配置读取失败：" + e.getMessage());
		}
	}

	/**
	 * 记录一笔待发货订单（state 0），再由默认计费插件支付。计费点未知时不建单，也不支付。
	 */
	public void deliverOrder(int payId) {
		// A random UUID with its four hyphens removed gives a 32-character hex order id.
		String orderId = UUID.randomUUID().toString().replace("-", "");
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		SdkCore.addOrder(orderId, payId, 0, time);
		// pay runs only when the order just added can be found again by its id.
		if (SdkCore.findOrderById(orderId) != null) {
			PayManager.primaryPay.pay(payId);
		}
	}
}
