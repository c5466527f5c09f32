// Stand-in for the pay/login SDK's exit listener (com.xiaomi.gamecenter.sdk.OnExitListner, spelled as its caller MiPay spells it).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
	void onExit(int code);
}
