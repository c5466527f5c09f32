// Stand-in for the pay/login SDK's account data (com.xiaomi.gamecenter.sdk.entry.MiAccountInfo).
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
	private final String uid;

	public MiAccountInfo(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}
}
