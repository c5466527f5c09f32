/*
 * Holds remote settings in four maps that are merged key by key. The constructor loads the bundled
 * file through ConfigManager.read. Each later fill, such as ConfigLoader's, overwrites matching
 * keys but never removes any.
 */
package app.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import sdk.api.ConfigManager;
import sdk.config.BannerConfig;

/**
 * 远程配置：flags、strings、bools和广告位参数。先取配置文件的值，服务端配置(ConfigLoader)再覆盖。
 */
public class ConfigStore {
	public Map<String, String> flags = new HashMap<String, String>();
	public Map<String, String> strings = new HashMap<String, String>();
	public Map<String, Boolean> boolValues = new HashMap<String, Boolean>();
	public Map<String, BannerConfig> placements = new HashMap<String, BannerConfig>();

	public ConfigStore() {
		fill(ConfigManager.read());
	}

	public BannerConfig getBannerConfig(String key) {
		return placements.get(key);
	}

	/**
	 * 读入{"flags":{},"strings":{},"bools":{},"ads":{"placements":{}}}，已有的键被覆盖。
	 */
	public void fill(JSONObject data) {
		flags.putAll(ConfigManager.toMap(data.optJSONObject("flags")));
		strings.putAll(ConfigManager.toMap(data.optJSONObject("strings")));
		JSONObject bools = data.optJSONObject("bools");
		if (bools != null) {
			Iterator<String> keys = bools.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// optBoolean reads "true" or "false" strings as booleans and any other value as
				// false.
				boolValues.put(key, bools.optBoolean(key));
			}
		}
		JSONObject ads = data.optJSONObject("ads");
		JSONObject placementsJson = ads == null ? null : ads.optJSONObject("placements");
		if (placementsJson != null) {
			Iterator<String> keys = placementsJson.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Placement params merge into the existing BannerConfig rather than replacing it.
				// For example, file params {a:1, b:2} plus server params {b:3} give {a:1, b:3}.
				BannerConfig config = placements.get(key);
				if (config == null) {
					config = new BannerConfig();
					placements.put(key, config);
				}
				config.params.putAll(ConfigManager.toMap(placementsJson.optJSONObject(key)));
			}
		}
	}
}
