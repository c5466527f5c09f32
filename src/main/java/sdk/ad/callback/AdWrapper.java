/*
 * Sits between an ad channel and two downstream callbacks, logging each event with a
 * [platform|adId] prefix and reporting it through AdManager before forwarding it. Either callback
 * may be null, and every forward checks for that first. onShow, onError and onDataResuest reach
 * both callbacks, but in differing order. onReward reaches only the fallback, while onClose and
 * onClick reach only the listener.
 */
package sdk.ad.callback;

import app.common.text.format.MessageFormatter;
import sdk.config.AdConfigItem;
import sdk.api.AppContext;
import app.ads.AdManager;
import sdk.util.Logger;

public class AdWrapper
		implements AdListener, AdFallback{
	public AdListener listener;
	public AdFallback fallbackListener;
	public String adId;
	public String platform;

	public AdWrapper(String adId, String platform, AdListener listener, AdFallback fallbackListener){
		this.adId = adId;
		this.platform = platform;
		this.listener = listener;
		this.fallbackListener = fallbackListener;

		Logger.debug(MessageFormatter.appendAndBuild(
				new StringBuilder("[")
						.append(platform)
						.append("|"), this.adId, "] onNew()"));
	}

	@Override
	public void onShow(){
		// Counted as "show". The fallback hears of it before the listener, which is the reverse of
		// onError.
		AdManager.reportAdEvent("show", adId, platform);

		if(this.fallbackListener != null){
			this.fallbackListener.onShow();
		}

		if(this.listener != null){
			this.listener.onShow();
		}
	}

	@Override
	public void onError(int code, String msg){
		Logger.debug(new StringBuilder("[")
				.append(platform)
				.append("|")
				.append(adId)
				.append("] onError():")
				.append(msg)
				.append("(")
				.append(code)
				.append(")")
				.toString());

		// A failure is counted as requestFail and is also sent as a full error report.
		AdManager.reportAdEvent("requestFail", adId, platform);

		// If no config item exists for adId, the report carries a placeholder sentence instead of
		// the item's text.
		AdConfigItem item = AppContext.configManager.adConfigs.getAdConfigItem(adId);
		AdManager.reportError("广告错误",
				msg + "(" + code + ")\n广告配置:\n" + (item != null ? item.toString() : "This config is null."),
				"广告平台:" + adId, platform, 3);

		if(this.listener != null){
			this.listener.onError(code, msg);
		}

		if(this.fallbackListener != null){
			this.fallbackListener.onError(code, msg);
		}
	}

	@Override
	public void onReward(){
		Logger.debug(MessageFormatter.appendAndBuild(
				new StringBuilder("[")
						.append(platform)
						.append("|"), this.adId, "] onReward()"));

		// Counted as show_finish. AdListener has no reward callback, so only the fallback is told.
		AdManager.reportAdEvent("show_finish", adId, platform);

		if(this.fallbackListener != null){
			this.fallbackListener.onReward();
		}
	}

	@Override
	public void onClose(){
		// A close is logged but not reported as an event.
		Logger.debug(MessageFormatter.appendAndBuild(
				new StringBuilder("[")
						.append(platform)
						.append("|"), this.adId, "] onClose()"));

		if(this.listener != null){
			this.listener.onClose();
		}
	}

	@Override
	public void onDataResuest(){
		Logger.debug(MessageFormatter.appendAndBuild(
				new StringBuilder("[")
						.append(platform)
						.append("|"), this.adId, "] onDataResuest()"));
		// Counted as "request" before either callback is notified.
		AdManager.reportAdEvent("request", adId, platform);

		if(this.listener != null){
			this.listener.onDataResuest();
		}

		if(this.fallbackListener != null){
			this.fallbackListener.onDataResuest();
		}
	}

	@Override
	public void onClick(){
		Logger.debug(MessageFormatter.appendAndBuild(
				new StringBuilder("[")
						.append(platform)
						.append("|"), this.adId, "] onClick()"));

		// Counted as "click" and forwarded only to the listener.
		AdManager.reportAdEvent("click", adId, platform);

		if(this.listener != null){
			this.listener.onClick();
		}
	}
}
