/*
 * Passes a successful Volley JSON response to the wrapped JsonResultListener's onSuccess, and
 * ignores it when the listener is null.
 */
package sdk.api;

import com.android.volley.Response;

import org.json.JSONObject;

import sdk.ad.callback.JsonResultListener;

public class SuccessListenerAdapter implements Response.Listener<JSONObject> {

    public final JsonResultListener listener;

    public SuccessListenerAdapter(JsonResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject json) {
        if (listener != null) {
            this.listener.onSuccess(json);
        }
    }
}
