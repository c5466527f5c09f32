package app.ads;

import sdk.ad.callback.SplashCallback;
import sdk.util.Logger;

/**
 * Delegating callback wrapper that logs success/error and forwards them
 * to the AdManager's forwardCallback slot.
 */
public class DelegatingCallback implements SplashCallback {

	@Override
	public void onError(int code, String msg) {
		Logger.info("通用回调：失败：" + code + "(" + msg + ")");
		if(AdManager.forwardCallback != null)
			AdManager.forwardCallback.onError(code, msg);
	}

	@Override
	public void onSuccess() {
		Logger.info("通用回调：成功");
		if(AdManager.forwardCallback != null)
			AdManager.forwardCallback.onSuccess();
	}
}
