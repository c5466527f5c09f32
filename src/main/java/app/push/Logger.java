package app.push;

import android.util.Log;

/**
 * Tracker log; prio as in android.util.Log (Log.INFO, Log.ERROR).
 */
public final class Logger {
    public static final String TAG = "TrackingSdk";

    public static void log(String msg, int prio) {
        Log.println(prio, TAG, msg);
    }
}
