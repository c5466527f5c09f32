/*
 * Runs the dispatcher's flush once, discarding any exception so the executing thread carries on.
 */
package app.push;

public class FlushTask implements Runnable {
    public final IntentDispatcher dispatcher;

    public FlushTask(IntentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        try {
            this.dispatcher.flush();
        } catch (Throwable ignored) {
        }
    }
}
