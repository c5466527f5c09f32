/*
 * Process-wide list of config listeners. ConfigLoader calls dispatch once per load, whether the
 * load succeeds or fails.
 */
package app.core;

import java.util.ArrayList;

import org.json.JSONObject;

import sdk.ad.callback.JsonCallback;

/**
 * 游戏注册的服务端配置监听：成功时onSuccess(配置data)，失败时onChannel()。
 */
public class EventRegistry {
	public static EventRegistry instance = new EventRegistry();

	public ArrayList<JsonCallback> callbacks = new ArrayList<JsonCallback>();

	public void register(JsonCallback callback) {
		callbacks.add(callback);
	}

	/** config为null表示获取失败 */
	public void dispatch(JSONObject config) {
		// Callbacks run in registration order on the dispatching thread. Nothing removes a
		// listener, so one registered twice is called twice.
		for (JsonCallback callback : callbacks) {
			if (config != null) {
				callback.onSuccess(config);
			} else {
				callback.onChannel();
			}
		}
	}
}
