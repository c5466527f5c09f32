package sdk.ad.base;

import sdk.ad.callback.AdFallback;

/**
 * The Class InterstitialAd.
 */
public abstract class InterstitialAd extends LoadableAd{

	/**
	 * 广告初始化方法，处理状态通过参数AdFallback回传。
	 * @param fallback 回调
	 */
	public abstract void onInit(final AdFallback fallback);
}
