/*
 * Mutable string-to-string parameter map, empty until a caller puts values into it.
 */
package sdk.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告位参数（如BANNER_AD的ad_interval），来自配置文件，服务端配置可覆盖。
 */
public class BannerConfig {
	public Map<String, String> params = new HashMap<String, String>();
}
