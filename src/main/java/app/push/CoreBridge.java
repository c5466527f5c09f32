package app.push;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The tracker's application context, set by TrackingSdk.init (or the first PrefsHelper.initBackend).
 */
public final class CoreBridge {

    public static Context context;

    public static final AtomicBoolean accountLoaded = new AtomicBoolean();

    public static void init(String appId, String channelId, Config config) {
        Logger.log("init appId: " + appId + ", channelId: " + channelId + ", service: " + config.getAlias(), Log.INFO);
    }
}
