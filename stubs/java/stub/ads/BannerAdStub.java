// Stands in for an ad network's banner ad (config kind "banner"): it loads as soon as it is initialised, shows at once,
// and closes at once when the SDK closes it, all through the AdListener it was given.
package stub.ads;

import sdk.ad.base.ClosableAd;
import sdk.ad.callback.AdListener;

public class BannerAdStub extends ClosableAd {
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
	}

	@Override
	public void onClose() {
		listener.onClose();
	}

	@Override
	public Boolean isLoaded() {
		return loaded;
	}
}
