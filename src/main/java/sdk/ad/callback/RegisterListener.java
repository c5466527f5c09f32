/*
 * Receives the username and password of a completed registration.
 */
package sdk.ad.callback;

/**
 * 注册结果回调。
 */
public interface RegisterListener {
	public void onRegister(String username, String password);
}
