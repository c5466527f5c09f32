package sdk.ad.base;

import sdk.ad.callback.SplashCallback;

/**
 * 简单广告
 */
public abstract class SimpleAd{

	/**
	 *  初始化当前广告通道，结果通过SplashCallback回传。
	 *  
	 * */
	public abstract void onInit(SplashCallback callback);
}
