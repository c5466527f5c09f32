/*
 * Billing data holder; both fields stay null until SdkHolder.init or another caller assigns them.
 */
package sdk.config;

import java.util.Map;

import org.json.JSONObject;

/**
 * 计费配置：json 为各支付方式的计费代码 {"Mi":{"<payId>":{"alias":"<计费代码>"}}}，classNames 为支付方式到插件类名。
 */
public class PayConfig {
	public JSONObject json;
	public Map<String, String> classNames;
}
