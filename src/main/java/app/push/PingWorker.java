/*
 * Loops taking items from the dispatcher's queue and pings through its sender when an item equals
 * "service-ping". Interruption ends the loop; other errors are printed and the loop continues.
 */
package app.push;

public class PingWorker implements Runnable {
    public final IntentDispatcher dispatcher;

    public PingWorker(IntentDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        while (true) {
            try {
                if ("service-ping".equals(this.dispatcher.queue.take())) {
                    this.dispatcher.sender.ping();
                }
            } catch (InterruptedException e) {
                return;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
