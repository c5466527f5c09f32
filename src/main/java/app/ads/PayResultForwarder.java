/*
 * Turns the SDK's raw payment results into verified outcomes for the game. A post error is
 * reported through AdManager.reportError and then passed on. A post result looks up the pending
 * order by index, has PayVerifier check its id, and maps the verifier's code to the final success
 * flag given to AdManager.nativeListener. On the way it marks the local order delivered or cancels
 * it, and adds the item price to a stored purchase total.
 */
package app.ads;

import app.callback.PayResultCallback;
import app.callback.VerifyResultCallback;
import app.core.PayVerifier;
import sdk.api.SdkHolder;
import app.model.OrderItem;
import app.model.PriceItemJson;
import sdk.core.SdkCore;
import sdk.util.Logger;

public class PayResultForwarder implements PayResultCallback {

    @Override
    public void onPostError(int code, String msg) {
        AdManager.reportError("支付错误", msg + "(" + code + ")", "无", "普通支付", 3);
        if (AdManager.nativeListener != null) AdManager.nativeListener.onPostError(code, msg);
    }

    @Override
    public void onPostPay(Boolean success, int index) {
        VerifyResultCallback re = new VerifyResultCallback() {
            @Override
            public void onResult(int code, String message) {
                Logger.log("verifyPayID.onCallBack code=" + code
                        + " msg=" + message + " isSuccess=" + success);
                // Code 600 keeps the SDK's own success flag. It is also fed in below when no local
                // order exists, so a payment that cannot be verified falls back to what the SDK
                // reported.
                if (code == 600) {
                    if (AdManager.nativeListener != null) AdManager.nativeListener.onPostPay(success, index);
                } else if (code == 200) {
                    if (AdManager.nativeListener != null) AdManager.nativeListener.onPostPay(true, index);
                    OrderItem order = SdkCore.findPendingOrder(index);
                    SdkCore.markDelivered(order.orderId);
                } else {
                    // Any other code is reported to the game as failure; 402 also cancels the
                    // local order before that report.
                    if (code == 402) {
                        OrderItem order = SdkCore.findPendingOrder(index);
                        SdkCore.cancelOrder(order.orderId);
                    }
                    if (AdManager.nativeListener != null) AdManager.nativeListener.onPostPay(false, index);
                }
                // The running total grows whenever the SDK flagged success, whatever code came
                // back. For example, an item priced 10.0 raises a stored 30 to 40.
                if (success) {
                    SdkCore.saveInt("keng_authentication_buymoney",
                            SdkCore.getInt("keng_authentication_buymoney") + getPayMoney(index));
                }
            }

            @Override
            public void onError(int code, String message) {
                Logger.log("verifyPayID.onError code=" + code + " msg=" + message
                        + " isSuccess=" + success);
                if (AdManager.nativeListener != null) AdManager.nativeListener.onPostPay(false, index);
            }
        };
        // With no local order there is nothing to send to the verifier, so the callback is fed 600
        // directly.
        OrderItem order = SdkCore.findPendingOrder(index);
        if (order != null) {
            PayVerifier.verify(order.orderId, re);
        } else {
            re.onResult(600, "local is null order data.");
        }
    }

    /**
     * Looks up the catalogue item for this index and truncates its price to int, so 9.9 adds 9. An
     * unknown index adds 0.
     */
    private int getPayMoney(int index) {
        SdkHolder core = SdkHolder.instance;
        PriceItemJson item = core.priceItems.findPriceItem(index);
        if (item != null) {
            return (int) item.getPrice();
        }
        return 0;
    }
}
