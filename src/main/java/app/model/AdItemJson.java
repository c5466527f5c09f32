/*
 * Wraps a JSONObject, inheriting JsonWrapper's string lookup and toString.
 */
package app.model;

import org.json.JSONObject;

public class AdItemJson extends JsonWrapper {
    public AdItemJson(JSONObject json) {
        super(json);
    }
}
