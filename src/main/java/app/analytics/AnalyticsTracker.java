/*
 * One-method contract. isAvailable returns a boxed Boolean, which the type lets be null.
 */
package app.analytics;

/**
 * 由游戏设置（AdManager.analyticsTracker），回答支付是否可用（SdkFacade.isPayAvailable）。
 */
public interface AnalyticsTracker {
    public Boolean isAvailable();
}
