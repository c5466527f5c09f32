package sdk.ad.callback;

/**
 * 开屏与网页页面的结果回调，可用在需要SplashCallback的地方。
 */
public interface SdkCall extends SplashCallback {
}
