package sdk.ad.callback;

/**
 * 启动完成的监听（StartupNotifier.notifyStartupDone）。
 */
public interface StartupListener {
}
