/*
 * Static entry points that forward custom events and profile data to the TrackingSdk backend held
 * in PrefsHelper.backend, and expose that backend's context.
 */
package app.analytics;

import android.content.Context;

import app.common.PrefsHelper;
import app.push.Config;
import app.push.CoreBridge;
import app.push.TrackingSdk;

import java.util.Map;

public final class Analytics {
  public static Context getContext() {
    TrackingSdk trackingSdk = (TrackingSdk) PrefsHelper.backend;
    return trackingSdk.getContext();
  }

  /**
   * The backend is initialised before each dispatch; any failure is printed and swallowed. onEvent
   * passes null args.
   */
  public static void recordEvent(String key, Map args){
    Context context = CoreBridge.context;
    Config config = Config.instance;

    try {
      PrefsHelper.initBackend(context);
      ((TrackingSdk) PrefsHelper.backend).onEvent(context, key, null, args, config);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }
  
  public static synchronized void sendProfile(Context context, String appId, String channelId) {
    Config config = Config.instance;
    PrefsHelper.sendProfile(context, appId, channelId, config);
  }

  public static void onEvent(String event) {
    recordEvent(event, null);
  }
}
