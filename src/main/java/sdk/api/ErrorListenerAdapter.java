/*
 * Adapts a Volley error callback to JsonResultListener.onMessage, and does nothing when the
 * listener is null.
 */
package sdk.api;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import sdk.ad.callback.JsonResultListener;

public class ErrorListenerAdapter implements Response.ErrorListener {

	public final JsonResultListener listener;

    public ErrorListenerAdapter(JsonResultListener listener) {
        this.listener = listener;
    }
    
	@Override
	public void onErrorResponse(VolleyError error) {
		if(listener != null){
			NetworkResponse networkResponse = error.networkResponse;
			// With an HTTP response, that response object's text is passed on; otherwise the
			// error's localized message is sent after a "VolleyError post" prefix.
			if (networkResponse != null) {
				listener.onMessage(networkResponse.toString());
			} else {
				listener.onMessage("VolleyError post "+error.getLocalizedMessage());
			}
		}
	}
}
