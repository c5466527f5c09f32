/*
 * A Runnable that hands an intent to the IntentDispatcher for its context and drops any exception.
 * The component argument is not kept.
 */
package app.push;

import android.content.Context;
import android.content.Intent;

public class ServiceStartTask implements Runnable {

    public final Context context;
    public final Intent intent;

    public ServiceStartTask(ServiceComponent component, Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            IntentDispatcher.getInstance(context).dispatch(intent);
        } catch (Throwable t) {
        }
    }
}
