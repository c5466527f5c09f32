/*
 * Wraps a JSONObject, inheriting JsonWrapper's string lookup and toString.
 */
package app.model;

import org.json.JSONObject;

public class AdConfigJson extends JsonWrapper {
    public AdConfigJson(JSONObject json) {
        super(json);
    }
}
