// Stands in for an ad network's reward video ad (config kind "video"): it loads as soon as it is initialised, and
// shows and rewards at once, all through the AdFallback it was given.
package stub.ads;

import sdk.ad.base.InterstitialAd;
import sdk.ad.callback.AdFallback;

public class RewardVideoAdStub extends InterstitialAd {
	public AdFallback fallback;
	public Boolean loaded = false;

	@Override
	public void onInit(AdFallback fallback) {
		this.fallback = fallback;
		onLoad();
	}

	@Override
	public void onLoad() {
		loaded = true;
		fallback.onDataResuest();
	}

	@Override
	public void onShow() {
		fallback.onShow();
		fallback.onReward();
	}

	@Override
	public Boolean isLoaded() {
		return loaded;
	}
}
