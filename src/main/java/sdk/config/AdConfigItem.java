/*
 * Wraps a raw JSON object; toString gives its JSON text and throws NullPointerException when json
 * is null.
 */
package sdk.config;

import org.json.JSONObject;

/**
 * 广告平台的原始配置（配置文件ads.classes中的一项），仅用于错误上报。
 */
public class AdConfigItem {
	public JSONObject json;

	public AdConfigItem(JSONObject json) {
		this.json = json;
	}

	@Override
	public String toString() {
		return json.toString();
	}
}
