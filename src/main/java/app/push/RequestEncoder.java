/*
 * Reads push settings from the PREFS preference file through PrefsHelper, and builds form-style
 * query strings from NameValuePair lists. encodePath returns its input unchanged.
 */
package app.push;

import android.content.Context;

import java.net.URLEncoder;
import java.util.List;

import app.common.PrefsHelper;

/**
 * Push settings (token and mode, written from the ping's reply) and request encoding.
 */
public final class RequestEncoder {

    public static final String PREFS = "talkingdata_app_default_push_preferences";

    public static final class Settings {
        public String token;
        public int mode;
    }

    public static Settings getSettings(Context context) {
        Settings settings = new Settings();
        settings.token = PrefsHelper.getString(context, PREFS, "token", "");
        // mode is stored as text; a stored value that is not an integer makes parseInt throw
        // NumberFormatException. Absent, it reads as 0.
        settings.mode = Integer.parseInt(PrefsHelper.getString(context, PREFS, "mode", "0"));
        return settings;
    }

    public static String encodePath(String path) {
        return path;
    }

    // k=v&k=v, URL-encoded; a null value is sent empty
    public static String encodeParams(List<NameValuePair> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : params) {
            // The separator goes before every pair except the first, so an empty list yields an
            // empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Both name and value are encoded as UTF-8 by URLEncoder. For example, pairs (a, "x
            // y") and (b, null) give "a=x+y&b=".
            sb.append(URLEncoder.encode(pair.name, "UTF-8")).append('=');
            sb.append(pair.value == null ? "" : URLEncoder.encode(pair.value, "UTF-8"));
        }
        return sb.toString();
    }
}
