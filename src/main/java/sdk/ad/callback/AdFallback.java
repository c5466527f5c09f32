/*
 * Four ad events: reward, error with code and message, data request, show.
 */
package sdk.ad.callback;

/**
 * 激励视频等广告的回调：奖励、错误、请求数据、展示。
 */
public interface AdFallback {
	public void onReward();
	public void onError(int code, String msg);
	public void onDataResuest();
	public void onShow();
}
