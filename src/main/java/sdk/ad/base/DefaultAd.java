/*
 * AdBase whose onInit leaves its SplashCallback uncalled and whose onActivitysInit does nothing.
 */
package sdk.ad.base;

import android.app.Activity;
import sdk.ad.callback.SplashCallback;

/**
 * 默认广告的空实现
 */
public class DefaultAd extends AdBase{

	@Override
	public void onInit(SplashCallback callback){
	}

	public void onActivitysInit(Activity act){
	}

}
