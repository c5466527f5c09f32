/*
 * Single callback for anti-addiction plugins, given the Activity being initialised.
 */
package sdk.ad.base;

import android.app.Activity;

/**
 * 防沉迷插件，页面初始化时通知（SdkCore.notifyActivityInit）。
 */
public interface AddictionPlugin {
	public void onAddictionApplictionInit(Activity activity);
}
