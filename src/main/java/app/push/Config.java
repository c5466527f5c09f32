package app.push;

/**
 * Endpoint settings of one analytics/push service. instance (the records' service) and current (the
 * push endpoint) hold the one environment, a PushEnvironment made where the tracker starts
 * (PrefsHelper.sendProfile) unless one is set before.
 */
public abstract class Config {

    public static Config instance;
    public static Config current;

    public final String alias;
    public int type;

    public Config(String alias, int type) {
        this.alias = alias;
        this.type = type;
    }

    public String getAlias() {
        return alias;
    }

    public abstract String getHost();

    public abstract String getSchema();

    public abstract String getDatabaseName();

    public abstract String getKey();

    public abstract String getServerUrl();
}
