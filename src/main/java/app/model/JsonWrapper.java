/*
 * Wraps a JSONObject. getString turns a missing or unconvertible key into null after printing the
 * stack trace.
 */
package app.model;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper {
    public JSONObject json;

    public JsonWrapper(JSONObject json) {
        this.json = json;
    }

    public String getString(String key) {
        try {
            return json.getString(key);
        } catch(JSONException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        if(json != null)
            return json.toString();
        // With no JSON held, falls back to Object's class-and-hash text.
        return super.toString();
    }
}
