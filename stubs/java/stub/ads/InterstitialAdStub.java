// Stands in for an ad network's interstitial ad (config kind "ad"): it loads as soon as it is initialised, and shows
// and closes at once, all through the AdListener it was given.
package stub.ads;

import sdk.ad.base.InterstitialAdBase;
import sdk.ad.callback.AdListener;

public class InterstitialAdStub extends InterstitialAdBase {
	public AdListener listener;
	public Boolean loaded = false;

	@Override
	public void onInit(AdListener listener) {
		this.listener = listener;
		onLoad();
	}

	@Override
	public void onLoad() {
		loaded = true;
		listener.onDataResuest();
	}

	@Override
	public void onShow() {
		listener.onShow();
		listener.onClose();
	}

	@Override
	public Boolean isLoaded() {
		return loaded;
	}
}
