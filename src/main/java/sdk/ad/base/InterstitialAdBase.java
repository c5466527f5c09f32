package sdk.ad.base;

import sdk.ad.callback.AdListener;

/**
 * 插屏广告基类，通过AdListener回传广告状态。
 */
public abstract class InterstitialAdBase extends LoadableAd{
	/**
	 * 广告初始化方法，处理状态通过参数AdListener回传。
	 * */
	public abstract void onInit(AdListener listener);

}
