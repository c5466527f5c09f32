// Stand-in for the pay/login SDK's app data (com.xiaomi.gamecenter.sdk.entry.MiAppInfo); nothing reads it back.
package com.xiaomi.gamecenter.sdk.entry;

public class MiAppInfo {
	public void setAppId(String appId) {
	}

	public void setAppKey(String appKey) {
	}
}
