/*
 * No-op AdListener: each of the five callbacks ignores its event, for callers that need no
 * reaction.
 */
package sdk.ad.adapter;

/**
 * AdListener的空实现
 */
public class EmptyAdListener implements sdk.ad.callback.AdListener{

	@Override
	public void onShow(){}

	@Override
	public void onDataResuest(){}

	@Override
	public void onClose(){}

	@Override
	public void onClick(){}

	@Override
	public void onError(int code, String msg){}

}
