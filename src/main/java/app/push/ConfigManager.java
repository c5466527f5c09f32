package app.push;

/**
 * Remembers the app id and channel the tracker was started with.
 */
public final class ConfigManager {

    public static final ConfigManager instance = new ConfigManager();

    public String appId;
    public String channelId;

    public static ConfigManager get() {
        return instance;
    }

    public void init(String appId, String channelId, Config config) {
        this.appId = appId;
        this.channelId = channelId;
    }
}
