package app.push;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Formats stack traces with CRLF line ends and runs crash tasks on one background thread.
 */
public class CrashLogger {

    public static Handler excHandler;
    public static List entries = new ArrayList();
    public static HandlerThread excThread;

    static {
        // If the thread fails to start, excHandler stays null and dispatch and postThrowable drop
        // their tasks.
        try {
            excThread = new HandlerThread("excHandlerThread");
            excThread.start();
            excHandler = new Handler(excThread.getLooper());
        } catch (Throwable e) {
        }
    }

    public static final void appendCause(StringBuilder sb, StackTraceElement aste[], Throwable cause, int i) {
        try {
            StackTraceElement ste[] = cause.getStackTrace();
            int ci = ste.length - 1;
            // skip the frames this cause shares with the enclosing trace
            for (int ai = aste.length - 1; ci >= 0 && ai >= 0 && ste[ci].equals(aste[ai]); ai--) {
                ci--;
            }

            // Keeps at most 51 frames of each cause, indices 0 to 50.
            if (ci > 50)
                ci = 50;
            sb.append("Caused by : ");
            sb.append(cause);
            sb.append("\r\n");
            for (int stlen = 0; stlen <= ci; stlen++) {
                sb.append("\t");
                sb.append(ste[stlen]);
                sb.append("\r\n");
            }

            // At most five causes are printed, with i running from 1 to 5. This also ends cyclic
            // cause chains.
            if (i >= 5)
                return;
            if (cause.getCause() != null)
                appendCause(sb, ste, cause.getCause(), i + 1);
            return;
        } catch (Throwable t1) {
            return;
        }
    }

    public static final String formatStackTrace(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        sb.append(throwable.toString());
        sb.append("\r\n");
        try {
            StackTraceElement ste[] = throwable.getStackTrace();
            // The top-level trace keeps at most 50 frames, one fewer than each cause.
            int stlen = ste.length > 50 ? 50 : ste.length;
            for (int i = 0; i < stlen; i++) {
                StackTraceElement stackesystfix = ste[i];
                sb.append("\t");
                sb.append(stackesystfix);
                sb.append("\r\n");
            }

            // The full trace is passed, not the 50-frame cut, so shared frames still match.
            if (throwable.getCause() != null)
                appendCause(sb, ste, throwable.getCause(), 1);
        } catch (Throwable throwable1) {
        }
        return sb.toString();
    }

    public static void dispatch(boolean trackTerminationTime, Map config) {
        try {
            excHandler.post(new MapEventTask(config, trackTerminationTime));
        } catch (Throwable e) {
        }
    }

    public static void postThrowable(Throwable ac) {
        try {
            excHandler.post(new ThrowableTask(ac));
        } catch (Throwable excPostThrowable) {
        }
    }
}
