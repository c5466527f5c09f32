/*
 * Startup hook that only calls PayManager.init.
 */
package sdk.api;

import sdk.core.PayManager;

/**
 * 订单管理初始化：应用启动时准备支付插件管理器。
 */
public class OrderManager {
	public static void init() {
		PayManager.init();
	}
}
