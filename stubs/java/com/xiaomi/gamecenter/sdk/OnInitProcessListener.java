// Stand-in for the pay/login SDK's init listener (com.xiaomi.gamecenter.sdk.OnInitProcessListener).
package com.xiaomi.gamecenter.sdk;

import java.util.List;

public interface OnInitProcessListener {
	void finishInitProcess(List<String> list, int code);

	void onMiSplashEnd();
}
