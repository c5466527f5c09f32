/*
 * Single-method callback that is notified of closing through onClose.
 */
package sdk.ad.callback;

public interface CloseCallback {
	public void onClose();
}
