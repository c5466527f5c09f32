/*
 * Callback that receives a JSONObject through onSuccess, or takes onChannel with no data.
 */
package sdk.ad.callback;

import org.json.JSONObject;

public interface JsonCallback{
	public void onSuccess(JSONObject obj);

	public void onChannel();
}
