/*
 * Abstract payment ad that is set up with a PayCallback and paid by an integer order id.
 */
package sdk.ad.base;

import sdk.ad.callback.PayCallback;

/**
 * 支付相关广告
 */
public abstract class PayAd extends AdModel{

	public abstract void pay(int orderId);

	public abstract void onInit(PayCallback listener);
}
