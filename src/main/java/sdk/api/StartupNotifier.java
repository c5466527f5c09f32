/*
 * Marks startup as finished by writing one info line through Logger.
 */
package sdk.api;

import sdk.ad.callback.StartupListener;
import sdk.util.Logger;

/**
 * 启动完成通知，监听可为 null。
 */
public class StartupNotifier {
	public static void notifyStartupDone(StartupListener listener) {
		Logger.info("启动完成");
	}
}
