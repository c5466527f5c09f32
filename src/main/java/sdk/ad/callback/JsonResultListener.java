package sdk.ad.callback;

import org.json.JSONObject;

/**
 * The listener interface for receiving json results.
 */
public interface JsonResultListener {

	/**
	 * On message.
	 * 
	 * @param msg
	 *            the msg
	 */
	public void onMessage(String msg);

	/**
	 * On success.
	 * 
	 * @param object
	 *            the object
	 */
	public void onSuccess(JSONObject object);
}
