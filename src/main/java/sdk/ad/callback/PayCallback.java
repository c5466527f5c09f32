/*
 * Reports a payment result with its pay id, or an error code and message.
 */
package sdk.ad.callback;

/**
 * 支付结果回调，PayAd.onInit传入。
 */
public interface PayCallback {
	public void onPostPay(Boolean success, int payId);
	public void onPostError(int code, String msg);
}
