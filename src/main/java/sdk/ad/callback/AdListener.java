/*
 * Ad event callbacks for show, data request, close, click, and an error with a code and a message.
 */
package sdk.ad.callback;

/**
 * 广告事件通知，主要用于反馈显示层等事件
 * */
public interface AdListener{
	public void onShow();
	public void onDataResuest();
	public void onClose();
	public void onClick();
	public void onError(int code, String msg);
}
