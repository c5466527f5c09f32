/*
 * Resolves and starts the splash ad. It takes the "start" value of the START_AD config's
 * placement, uses it as a key into adClasses to get a class name, builds that class reflectively
 * as a VideoAd, and calls onInit on it. Every failure along this chain reports code 404 to the
 * SplashCallback and returns. Success is signalled only when the ad's listener receives onClose,
 * and errors from the ad pass straight through.
 */
package sdk.api;

import app.common.text.format.MessageFormatter;
import sdk.config.AdConfig;
import sdk.config.AdPlacement;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import sdk.ad.base.VideoAd;
import sdk.ad.callback.AdListener;
import sdk.ad.callback.SplashCallback;
import sdk.util.AppUtil;
import sdk.util.Logger;

public class SplashLauncher {
	/** The instance. */
	public static SplashLauncher instance;

	/**
	 * Show splash.
	 * 
	 * @param callback
	 *            the callback
	 */
	public void showSplash (final SplashCallback callback) {
		AdConfig adcfg = AppContext.configManager.adConfigs.getAdConfig("START_AD");
		AdPlacement placement = null;

		if (adcfg != null) {
			placement = adcfg.placement;
		}

		String kaiping = null;

		if (placement != null) {
			Logger.info("已配置START_AD广告位，正在查询广告方案可用性");
			kaiping = placement.getValue("start");
		}

		if (kaiping == null) {
			callback.onError(404, "开屏类不存在");
			return;
		}

		Logger.info(MessageFormatter.concat("开屏:", kaiping));

		String className = AppContext.configManager.adClasses.getClassName(kaiping);

		if (className == null) {
			callback.onError(404, "开屏类名不存在");
			return;
		}

		if (!AppUtil.hasClass(className)) {
			callback.onError(404, "开屏类型不存在:" + className);
			return;
		}

		VideoAd splash = null;

		try {
			Class cls = Class.forName(className);
			Constructor[] constructors = cls.getConstructors();

			try {
				// Calls the first constructor from getConstructors with no arguments. Any failure
				// is printed and leaves splash null.
				splash = (VideoAd)constructors[0].newInstance();
			}
			catch (InstantiationException e) {
				e.printStackTrace();
			}
			catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		catch (ClassNotFoundException e) {
			Logger.info(MessageFormatter.concat("广告类不存在：", className));
		}

		// Reached both when construction failed and when Class.forName could not find the class.
		if (splash == null) {
			callback.onError(404, "开屏类无法创建:" + className);
			return;
		}

		// onShow, onDataResuest and onClick are ignored. Closing the splash is what counts as
		// success.
		splash.onInit(new AdListener() {
			@Override
			public void onShow () {
			}

			@Override
			public void onDataResuest () {
			}

			@Override
			public void onClose () {
				callback.onSuccess();
			}

			@Override
			public void onClick () {
			}

			@Override
			public void onError (int code, String message) {
				callback.onError(code, message);
			}
		});
	}
}
