package sdk.ad.base;

import sdk.ad.callback.AdListener;

/**
 * 可关闭的广告
 */
public abstract class ClosableAd extends LoadableAd{
	/**
	 * 初始化方法
	 * @see AdListener
	 * @see #onClose()
	 * @param listener
	 */
	public abstract void onInit(AdListener listener);

	/**
	 * 广告关闭时的处理
	 * */
	public abstract void onClose();
}
