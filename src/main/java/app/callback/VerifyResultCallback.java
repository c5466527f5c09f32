/*
 * Both paths deliver a numeric code and a text message, so one callback can report both.
 */
package app.callback;

/**
 * 订单校验结果回调（PayVerifier.verify）。
 */
public interface VerifyResultCallback {
	public void onResult(int code, String msg);
	public void onError(int code, String msg);
}
