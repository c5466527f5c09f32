package app.push;

/**
 * Keeps the formatted trace in CrashLogger.entries; LogFlusher posts it at once when TrackingSdk is
 * initialised, else at init.
 */
public class ThrowableTask implements Runnable {
    public final Throwable throwable;

    public ThrowableTask(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        String trace = CrashLogger.formatStackTrace(throwable);
        synchronized (CrashLogger.entries) {
            CrashLogger.entries.add(trace);
        }
        if (TrackingSdk.initialized) {
            LogFlusher.flush();
        }
    }
}
