package app.callback;

/**
 * 支付结果回调（PayResultForwarder）。
 */
public interface PayResultCallback extends EventListener {
}
