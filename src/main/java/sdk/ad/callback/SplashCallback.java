package sdk.ad.callback;

/**
 * The Interface SplashCallback.
 */
public interface SplashCallback {

	/**
	 * On success.
	 */
	public void onSuccess();

	/**
	 * On error.
	 * 
	 * @param code
	 *            the code
	 * @param msg
	 *            the msg
	 */
	public void onError(int code, String msg);
}
