package sdk.ad.base;

import app.plugin.ChannelPlugin;

/**
 * 渠道支付插件：支付加登录、更多游戏、退出。
 */
public abstract class PaymentListener extends PayAd implements ChannelPlugin {
}
