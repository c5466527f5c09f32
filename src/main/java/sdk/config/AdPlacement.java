/*
 * Maps an ad type to its platform through the map it is given, which is kept rather than copied; a
 * type with no entry gives null.
 */
package sdk.config;

import java.util.Map;

/**
 * 广告位方案：广告类型("ad"/"banner"/"video"/"start")对应的广告平台。
 */
public class AdPlacement {
	public Map<String, String> values;

	public AdPlacement(Map<String, String> values) {
		this.values = values;
	}

	public String getValue(String type) {
		return values.get(type);
	}
}
