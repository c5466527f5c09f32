/*
 * Reports in-game currency purchases and rewards to the backend. A purchase has two steps:
 * onChargeRequest records the REQUEST stage and parks the order in pendingOrders, then
 * onChargeSuccess removes it and records SUCCESS with the stored details. Each entry point logs an
 * error and returns early if TrackingSdk is not initialized.
 */
package app.analytics;

import android.util.Log;

import app.common.PrefsHelper;
import app.push.Config;
import app.push.CoreBridge;
import app.push.Logger;
import app.push.TrackingSdk;

import java.util.HashMap;

public final class VirtualCurrency {

  public enum ChargeStage {
    REQUEST(1), SUCCESS(2);

    public final int code;

    ChargeStage(int code) {
      this.code = code;
    }

  }

  /**
   * Holds a requested order's details until success; the defaults set first are replaced at once
   * by the arguments, nulls included.
   */
  public static class ChargeOrder {
    public ChargeOrder(String orderId, String iapId, double currencyAmount, String currencyType,
        double virtualCurrencyAmount, String paymentType) {
      this.orderId = "";
      this.iapId = "";
      this.currencyAmount = 0.0D;
      this.currencyType = "";
      this.virtualCurrencyAmount = 0.0D;
      this.paymentType = "";

      this.orderId = orderId;
      this.iapId = iapId;
      this.currencyAmount = currencyAmount;
      this.currencyType = currencyType;
      this.virtualCurrencyAmount = virtualCurrencyAmount;
      this.paymentType = paymentType;
    }

    public String orderId;
    public String iapId;
    public double currencyAmount;
    public String currencyType;
    public double virtualCurrencyAmount;
    public String paymentType;
  }

  /**
   * Requested orders waiting for success, keyed by orderId; reads, puts and removes happen under the
   * VirtualCurrency.class lock.
   */
  public static HashMap pendingOrders = new HashMap();

  /**
   * A repeated request for an order id that is still pending is dropped and not recorded again.
   */
  public static void onChargeRequest(String orderId, String iapId, double currencyAmount,
      String currencyType, double virtualCurrencyAmount, String paymentType) {
    if (!TrackingSdk.initialized) {
      Logger.log("TDGAVirtualCurrency.onChargeRequest()#SDK not initialized. ", Log.ERROR);
      return;
    }
    StringBuilder stringBuilder =
        new StringBuilder("TDGAVirtualCurrency.onChargeRequest()#orderid:");
    stringBuilder.append(orderId).append(" iapid:").append(iapId).append(" currencyAmount:").append(currencyAmount)
        .append(" currencyType:").append(currencyType).append(" virtualCurrencyAmount:").append(virtualCurrencyAmount)
        .append(" paymentType:").append(paymentType);
    Logger.log(stringBuilder.toString(), Log.INFO);

    synchronized (VirtualCurrency.class) {
      // The check and the put share one lock, so two concurrent requests with the same id record
      // only once.
      if (pendingOrders.containsKey(orderId)) {
        return;
      }
      Config config = Config.instance;
      PrefsHelper.recordCharge(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, ChargeStage.REQUEST, config);

      ChargeOrder chargeOrder = new ChargeOrder(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType);

      pendingOrders.put(orderId, chargeOrder);
    }

  }

  public static void onChargeSuccess(String orderId) {
    if (!TrackingSdk.initialized) {
      Logger.log("TDGAVirtualCurrency.onChargeSuccess()#SDK not initialized. ", Log.ERROR);
      return;
    }
    Logger.log((new StringBuilder()).append("TDGAVirtualCurrency.onChargeSuccess()#orderid:")
                   .append(orderId).toString(), Log.INFO);
    ChargeOrder chargeOrder = null;
    
    synchronized (VirtualCurrency.class) {
      // Removing under the lock lets only one success call claim a pending order; recording
      // happens outside the lock.
      chargeOrder = (ChargeOrder) pendingOrders.remove(orderId);
    }

    // An unknown or already claimed id is still reported as a success, with empty strings and zero
    // amounts.
    if (chargeOrder == null) {
      PrefsHelper.recordCharge(orderId, "", 0.0, "", 0.0, "", ChargeStage.SUCCESS, Config.instance);
    } else {
      PrefsHelper.recordCharge(chargeOrder.orderId, chargeOrder.iapId, chargeOrder.currencyAmount, chargeOrder.currencyType, chargeOrder.virtualCurrencyAmount, chargeOrder.paymentType, ChargeStage.SUCCESS, Config.instance);
    }

  }

  /**
   * Rewards do not touch pendingOrders and go straight to the backend; failures are printed and
   * swallowed.
   */
  public static void onReward(double currencyAmount, String reason) {
    if (!TrackingSdk.initialized) {
      Logger.log("TDGAVirtualCurrency.onReward()#SDK not initialized. ", Log.ERROR);
      return;
    }
    Logger.log((new StringBuilder()).append("TDGAVirtualCurrency.onReward()#currencyAmount:")
                   .append(currencyAmount).append(" reason:").append(reason).toString(), Log.INFO);

    Config config = Config.instance;

    try {
      PrefsHelper.initBackend(CoreBridge.context);
      ((TrackingSdk) PrefsHelper.backend).onReward(currencyAmount, reason, config);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }

  }
}
