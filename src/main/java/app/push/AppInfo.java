package app.push;

import android.content.Context;

public final class AppInfo {

    public static String getAppId(Context context) {
        return ConfigManager.get().appId;
    }

    // the channel the tracker was started with
    public static String getApiGroup(Context context) {
        return ConfigManager.get().channelId;
    }
}
