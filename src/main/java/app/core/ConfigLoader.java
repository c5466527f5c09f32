/*
 * Fetches the remote app configuration on each call and sends the outcome three ways: into the
 * shared ConfigStore, to every EventRegistry listener, and to the caller's listener.
 */
package app.core;

import java.util.HashMap;

import org.json.JSONObject;

import app.ads.SdkFacade;
import sdk.ad.callback.JsonResultListener;
import sdk.api.ApiClient;
import sdk.util.Logger;

/**
 * 拉取服务端配置：回复{"code":0,"data":{...}}，data与配置文件同形（flags、strings、bools、ads.placements）。
 */
public class ConfigLoader {

	/**
	 * 成功时填入SdkFacade.configStore，并通知EventRegistry；最后总会调用listener.onSuccess或listener.onMessage。
	 */
	public static void load(final JsonResultListener listener) {
		ApiClient.post("kengsdk/api/getAppConfig", new HashMap<String, Object>(), new JsonResultListener() {
			@Override
			public void onSuccess(JSONObject json) {
				// Success needs code 0 and an object under data; a missing code reads as -1. For
				// example, {"code":0} without data, or {"code":1}, goes to the failure path.
				JSONObject data = json.optInt("code", -1) == 0 ? json.optJSONObject("data") : null;
				if (data != null) {
					Logger.info("服务端配置：" + data);
					SdkFacade.configStore.fill(data);
					EventRegistry.instance.dispatch(data);
					listener.onSuccess(json);
				} else {
					// A bad reply reuses the failure path, so registry listeners still get
					// onChannel and the caller gets onMessage with the reply text.
					onMessage(json.toString());
				}
			}

			@Override
			public void onMessage(String msg) {
				Logger.error("服务端配置获取失败：" + msg);
				EventRegistry.instance.dispatch(null);
				listener.onMessage(msg);
			}
		}, "YOUR_API_SECRET");
	}
}
