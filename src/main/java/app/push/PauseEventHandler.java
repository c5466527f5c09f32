package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives the pause message LifecycleCallbacks sends; if no activity resumed in between, the session
 * ends.
 */
public class PauseEventHandler extends Handler {

    public PauseEventHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (SessionTracker.sessionStart == 0) {
            return;
        }
        SessionTracker.sessionStart = 0;
        TrackingSdk.Payload payload = new TrackingSdk.Payload();
        payload.fields.put("apiType", 12);
        payload.fields.put("domain", "session");
        payload.fields.put("service", Config.instance);
        TrackingSdk.processingHandler.obtainMessage(102, payload).sendToTarget();
    }
}
