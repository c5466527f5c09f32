// Stands in for an ad network's splash ad (config kind "start"): it loads, shows and closes at once when it is
// initialised, through the AdListener it was given.
package stub.ads;

import sdk.ad.base.VideoAd;
import sdk.ad.callback.AdListener;

public class SplashAdStub extends VideoAd {
	@Override
	public void onInit(AdListener listener) {
		listener.onDataResuest();
		listener.onShow();
		listener.onClose();
	}
}
