/*
 * Applies a product-list reply to the price items of SdkHolder.instance when "code" is 0. Other
 * codes are dropped without a log line. A missing field or a bad element is logged together with
 * the whole reply, and because load only swaps lists after a full parse, the earlier price items
 * stay in place.
 */
package sdk.product;

import sdk.ad.callback.JsonResultListener;
import sdk.api.SdkHolder;
import sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费点列表回调：{"code":0,"data":[计费点]} 替换 SdkHolder 的计费点。
 */
public class ProductListCallback implements JsonResultListener {

	@Override
	public void onSuccess(JSONObject json) {
		try {
			if (json.getInt("code") == 0) {
				SdkHolder.instance.priceItems.load(json.getJSONArray("data"));
				// Reads "data" a second time only to log it.
				Logger.info("计费点更新：" + json.getJSONArray("data"));
			}
		} catch (JSONException e) {
			Logger.error("计费点数据异常：" + json);
		}
	}

	@Override
	public void onMessage(String msg) {
		Logger.error("计费点获取失败：" + msg);
	}
}
