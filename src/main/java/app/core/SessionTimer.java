/*
 * Each stop call logs the whole seconds since construction; nothing is reset, so repeated calls
 * keep counting from the same start.
 */
package app.core;

import sdk.util.Logger;

/**
 * 游戏时长计时：从initSdk创建起，到stop()为止。
 */
public class SessionTimer {
	public long startTime = System.currentTimeMillis();

	public void stop() {
		long seconds = (System.currentTimeMillis() - startTime) / 1000;
		Logger.info("本次游戏时长：" + seconds + "秒");
	}
}
