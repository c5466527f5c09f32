package app.callback;

import sdk.ad.callback.PayCallback;

/**
 * 支付事件监听（AdManager.eventListener / nativeListener）。
 */
public interface EventListener extends PayCallback {
}
