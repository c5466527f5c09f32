/*
 * Both callbacks take no arguments, so the listener learns only which outcome happened.
 */
package app.callback;

/**
 * 本地账号登录结果回调（AdConfigHolder.eventCallback）。
 */
public interface EventCallback {
	public void onLogin();
	public void onError();
}
