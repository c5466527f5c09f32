// Stands in for an ad network's native ad (the class NATIVEAD_CLASSID names): it loads as soon as it is initialised,
// and shows and closes at once, all through the AdListener it was given.
package stub.ads;

import app.plugin.NativeAd;
import sdk.ad.callback.AdListener;

public class NativeAdStub extends NativeAd {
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
		onClose();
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
