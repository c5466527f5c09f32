// Stand-in for the pay/login SDK's purchase data (com.xiaomi.gamecenter.sdk.entry.MiBuyInfo); nothing reads it back.
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
	public void setCpOrderId(String cpOrderId) {
	}

	public void setProductCode(String productCode) {
	}

	public void setCount(int count) {
	}
}
