package app.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PushService extends Service {

    public final IBinder binder = new LocalBinder();

    public class LocalBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed. The intent goes to
     * ServiceComponent.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ServiceComponent.instance.onStart(this, intent);
        return START_STICKY;
    }
}
