/*
 * Formats throwables into capped text stack traces and hands crash and event work to one
 * background handler thread. The static initializer starts that thread and builds excHandler on
 * its looper. dispatch and postThrowable wrap their input in a task and post it there, so the
 * tasks run later, in posting order, off the caller's thread. formatStackTrace prints the top
 * trace, then calls appendCause, which recurses down the cause chain and drops the frames each
 * cause shares with the trace above it.
 */
package app.push;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CrashLogger {

    public static Handler excHandler;
    public static List entries = new ArrayList();
    public static HandlerThread excThread;

    static {
        try {
            excThread = new HandlerThread("excHandlerThread");
            excThread.start();
            // If anything here throws, excHandler stays null, so later post calls throw inside
            // their own catch blocks and nothing is queued.
            excHandler = new Handler(excThread.getLooper());
        } catch (Throwable e) {
        }
    }

    /**
     * enclosingTrace is the frame array one level up the chain, and depth is the 1-based number of
     * the cause being printed.
     */
    public static final void appendCause(StringBuilder sb, StackTraceElement enclosingTrace[], Throwable cause, int depth) {
        try {
            StackTraceElement frames[] = cause.getStackTrace();
            // Walks both arrays from their ends while the frames match. For example, a 10-frame
            // cause whose last 7 frames equal the enclosing trace's last 7 leaves last = 2, so
            // only frames 0 to 2 are printed.
            int last = frames.length - 1;
            // skip the frames this cause shares with the enclosing trace
            for (int enclosingIndex = enclosingTrace.length - 1; last >= 0 && enclosingIndex >= 0 && frames[last].equals(enclosingTrace[enclosingIndex]); enclosingIndex--) {
                last--;
            }

            // Indices 0 to 50 are printed, so a cause shows up to 51 frames, while the top trace
            // shows up to 50.
            if (last > 50)
                last = 50;
            sb.append("Caused by : ");
            sb.append(cause);
            sb.append("\r\n");
            for (int index = 0; index <= last; index++) {
                sb.append("\t");
                sb.append(frames[index]);
                sb.append("\r\n");
            }

            // At most five causes are printed, with depth running from 1 to 5. This also ends cyclic
            // cause chains.
            if (depth >= 5)
                return;
            // The cause's own frames become the enclosing trace for the next level, so trimming is
            // always against the immediate parent.
            if (cause.getCause() != null)
                appendCause(sb, frames, cause.getCause(), depth + 1);
            return;
        } catch (Throwable t1) {
            return;
        }
    }

    public static final String formatStackTrace(Throwable throwable) {
        StringBuilder sb = new StringBuilder();
        // The header is written outside the try, so even a failing trace walk returns at least
        // toString().
        sb.append(throwable.toString());
        sb.append("\r\n");
        try {
            StackTraceElement ste[] = throwable.getStackTrace();
            int stlen = ste.length > 50 ? 50 : ste.length;
            for (int i = 0; i < stlen; i++) {
                sb.append("\t");
                sb.append(ste[i]);
                sb.append("\r\n");
            }

            if (throwable.getCause() != null)
                appendCause(sb, ste, throwable.getCause(), 1);
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    public static void dispatch(boolean trackTerminationTime, Map fields) {
        try {
            // The flag and the map are passed to MapEventTask in the reverse order.
            excHandler.post(new MapEventTask(fields, trackTerminationTime));
        } catch (Throwable e) {
        }
    }

    public static void postThrowable(Throwable throwable) {
        try {
            excHandler.post(new ThrowableTask(throwable));
        } catch (Throwable ignored) {
        }
    }
}
