package sdk.ad.base;

/**
 * 可检验数据是否就绪的广告
 * */
public abstract class ReadyAd extends SimpleAd{
	/**检验广告数据是否就绪*/
	public abstract Boolean isReady();
}
