package sdk.ad.base;

/**
 * 全屏广告
 */
public abstract class FullAd extends ClosableAd{
}
