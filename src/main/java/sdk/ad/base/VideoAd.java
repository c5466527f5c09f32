package sdk.ad.base;

import sdk.ad.callback.AdListener;

/**
 * 视频广告
 *
 */
public abstract class VideoAd extends AdModel{


	/**
	 * 初始化方法。
	 * */
	public abstract void onInit(AdListener listener);
	
}
