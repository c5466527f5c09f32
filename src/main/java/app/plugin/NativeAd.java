package app.plugin;

import sdk.ad.base.FullAd;

/**
 * 原生广告，由NATIVEAD_CLASSID指定的类实现。
 */
public abstract class NativeAd extends FullAd {
}
