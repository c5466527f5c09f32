// Stand-in for the pay/login SDK's app data (com.xiaomi.gamecenter.sdk.entry.MiAppInfo).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	public String appId;
	public String appKey;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
