/*
 * Asks the server whether an order is paid, sending along the payId stored with the locally known
 * order.
 */
package app.core;

import app.callback.VerifyResultCallback;
import sdk.ad.callback.JsonResultListener;
import sdk.api.ApiClient;
import sdk.core.SdkCore;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 订单校验：POST kengsdk/api/verifyOrder {orderId, payId}，回复 {"code":..,"msg":..}
 * （200 已支付，402 未支付/取消，其他为失败）；网络错误走 onError。
 */
public class PayVerifier {
	public static void verify(String orderId, final VerifyResultCallback callback) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", orderId);
		// orderId must name an order that SdkCore.findOrderById can find, because the lookup's
		// result is dereferenced here.
		params.put("payId", SdkCore.findOrderById(orderId).payId);
		ApiClient.post("kengsdk/api/verifyOrder", params, new JsonResultListener() {
			@Override
			public void onSuccess(JSONObject json) {
				// optInt gives 0 when code is absent, which matches neither 200 nor 402.
				callback.onResult(json.optInt("code"), json.optString("msg"));
			}

			@Override
			public void onMessage(String msg) {
				// Transport failures always report code -1 with the failure text.
				callback.onError(-1, msg);
			}
		}, "YOUR_API_SECRET");
	}
}
