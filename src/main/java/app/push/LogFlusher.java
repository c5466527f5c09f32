/*
 * Moves every trace out of CrashLogger.entries and posts each one as a separate error record with
 * message 102.
 */
package app.push;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Posts the traces kept by ThrowableTask as error records and forgets them.
 */
public final class LogFlusher {

    public static void flush() {
        List traces;
        // The copy and the clear happen in one block synchronized on the list. Posting happens
        // after the lock is released.
        synchronized (CrashLogger.entries) {
            traces = new ArrayList(CrashLogger.entries);
            CrashLogger.entries.clear();
        }
        for (Object trace : traces) {
            TrackingSdk.Payload payload = new TrackingSdk.Payload();
            payload.fields.put("domain", "error");
            payload.fields.put("action", "exception");
            payload.fields.put("service", Config.instance);
            // A TreeMap keeps data keys in sorted order; here it holds only the trace.
            TreeMap data = new TreeMap();
            data.put("trace", trace);
            payload.fields.put("data", data);
            TrackingSdk.processingHandler.obtainMessage(102, payload).sendToTarget();
        }
    }
}
