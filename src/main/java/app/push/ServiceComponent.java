package app.push;

import android.content.Context;
import android.content.Intent;

/**
 * PushService's work: each start command goes to IntentDispatcher off the main thread.
 */
public final class ServiceComponent {

    public static final ServiceComponent instance = new ServiceComponent();

    public void onStart(Context context, Intent intent) {
        CryptoUtils.execute(new ServiceStartTask(this, context, intent));
    }
}
