/*
 * Reads assets/kengsdk_config.json once into json. load uses it at app start to build AppContext
 * from "ads" and to pass each "appInits" entry, in order, to SdkCore.initPlugin. toMap turns
 * placement objects into string maps for AppContext.
 */
package sdk.api;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import sdk.core.SdkCore;
import sdk.util.AppUtil;
import sdk.util.Logger;

/**
 * 读取配置文件assets/kengsdk_config.json，应用启动时加载。
 */
public class ConfigManager {
	public static JSONObject json;

	/**
	 * 应用启动时调用：建立AppContext.configManager，并初始化appInits列出的application初始化类。
	 */
	public static void load() {
		JSONObject root = read();
		// AppUtil.context must already be set, since read opens the asset through it.
		AppContext.configManager = new AppContext(root.optJSONObject("ads"));

		JSONArray inits = root.optJSONArray("appInits");
		if (inits != null) {
			for (int i = 0; i < inits.length(); i++) {
				SdkCore.initPlugin(inits.optString(i));
			}
		}
	}

	/**
	 * 配置文件内容，只读取一次；读取失败时为空对象。
	 */
	public static JSONObject read() {
		if (json == null) {
			try {
				InputStream in = AppUtil.context.getAssets().open("kengsdk_config.json");
				byte[] buffer = new byte[in.available()];
				in.read(buffer);
				in.close();
				json = new JSONObject(new String(buffer, "utf-8"));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error("配置文件读取失败：kengsdk_config.json");
				// After a failure json holds an empty object, so later calls return it and never
				// retry the read.
				json = new JSONObject();
			}
		}
		return json;
	}

	/**
	 * JSON对象转为字符串表，JSON null为null；对象为null时为空表。
	 */
	public static Map<String, String> toMap(JSONObject obj) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (obj != null) {
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// isNull is checked first because optString would turn JSON null into the text
				// "null".
				map.put(key, obj.isNull(key) ? null : obj.optString(key));
			}
		}
		return map;
	}
}
