package sdk.ad.base;

import sdk.ad.callback.SplashCallback;

/**
 * 广告通道的基础类。
 */
public abstract class AdBase{

	/**
	 * 广告初始化，结果通过{@link SplashCallback}回传。
	 */
	public abstract void onInit(SplashCallback splashCallback);

}
