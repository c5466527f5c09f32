/*
 * Keeps static registries of ad instances, and the listener and callback slots handed to them, for
 * the rest of the app to share. init() must run first, because every map stays null until then and
 * findAd, loadAds and registerInterstitialAd all dereference them. loadAds maps config ids to
 * class names and skips names findAd already knows. It builds each new class by reflection, stores
 * it by kind, initialises it with an AdWrapper and mirrors AdViewProvider instances into
 * interstitialAds. reportAdEvent and reportError post to one of two statistics endpoints, chosen
 * by SdkFacade's statistics flag.
 */
package app.ads;

import sdk.ad.base.AdViewProvider;
import sdk.ad.base.ClosableAd;
import sdk.ad.base.FullAd;
import sdk.ad.base.InterstitialAd;
import sdk.ad.base.InterstitialAdBase;
import sdk.ad.base.LoadableAd;
import sdk.ad.base.AdModel;
import sdk.ad.base.SimpleAd;
import sdk.ad.callback.AdFallback;
import sdk.ad.callback.AdListener;
import sdk.ad.callback.AdWrapper;
import app.callback.EventListener;
import sdk.ad.callback.SplashCallback;
import sdk.api.ApiClient;
import sdk.api.AppContext;
import sdk.api.PluginRegistry;
import app.analytics.AnalyticsTracker;
import sdk.util.AppUtil;
import sdk.util.Logger;
import sdk.plugin.ExtraPlugin;
import app.common.text.format.MessageFormatter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public class AdManager {

	/**
	 * Handed to every instance of type "ad" through its AdWrapper in loadAds.
	 */
	public static AdListener mainAdListener;
	public static AdListener subAdListener;
	/**
	 * Handed to every instance of type "banner" through its AdWrapper in loadAds.
	 */
	public static AdListener bannerAdListener;
	public static AdListener rewardAdListener;

	/**
	 * DelegatingCallback forwards each onError and onSuccess here when it is non-null.
	 */
	public static SplashCallback forwardCallback;
	public static SplashCallback globalCallback;
	public static AdFallback userConfig;
	/**
	 * Returned by getSdkConfig, which loadAds uses as the AdWrapper fallback for video ads.
	 */
	public static AdFallback sdkConfig;

	/**
	 * splashAds, bannerAds and rewardVideoAds are keyed by the class name that loadAds passed to
	 * Class.forName.
	 */
	public static Map<String, InterstitialAdBase> splashAds;
	public static Map<String, ClosableAd> bannerAds;
	public static Map<String, InterstitialAd> rewardVideoAds;
	/**
	 * Holds any loaded ad that is also an AdViewProvider, so one instance can sit in two maps at
	 * once.
	 */
	public static Map<String, AdViewProvider> interstitialAds;
	public static Map<String, SimpleAd> initializers;

	public static FullAd adDisplayState;
	public static EventListener nativeListener;
	public static AnalyticsTracker analyticsTracker;
	public static EventListener eventListener;

	// 应用启动时调用，建立广告实例表
	public static void init()
	{
		// Each call swaps in new empty maps, so calling init again drops every instance registered
		// so far.
		splashAds = new HashMap<String, InterstitialAdBase>();
		bannerAds = new HashMap<String, ClosableAd>();
		rewardVideoAds = new HashMap<String, InterstitialAd>();
		interstitialAds = new HashMap<String, AdViewProvider>();
		initializers = new HashMap<String, SimpleAd>();
	}

	public static void reportAdEvent(String event, String adKey, String adType)
	{
		// The enabled path posts to the secure base URL with the KENG_V3_APPKEY meta value. The
		// other path posts a relative path with an empty key.
		if(SdkFacade.instance.isStatisticsEnabled())
		{
			String v3Event = event;
			// Only this path renames the event; the other path sends "requestFail" unchanged.
			if("requestFail".equals(event))
				v3Event = "request_fail";

			Map<String, Object> params = new HashMap<String, Object>();
			params.put("event", v3Event);
			params.put("adKey", adKey);
			params.put("adType", adType);
			ApiClient.post(ApiClient.secureBaseUrl +
					"statistics/nl/report/adEvent",
					params, null, AppUtil.getMeta("KENG_V3_APPKEY"));
		}
		else
		{
			Map<String, Object> params = new HashMap<String, Object>();
			// The other path sends the event name under "action" instead of "event".
			params.put("action", event);
			params.put("adKey", adKey);
			params.put("adType", adType);
			ApiClient.post("statistics/api/reportAdAction",
					params, null, "");
		}
	}

	public static void reportError(String position, String errLog, String errData, String type, int level)
	{
		if(SdkFacade.instance.isStatisticsEnabled())
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("position", position);
			params.put("errLog", errLog);
			params.put("errData", errData);
			params.put("type", type);
			params.put("level", level);
			ApiClient.post(ApiClient.secureBaseUrl +
					"statistics/nl/report/error",
					params, null, AppUtil.getMeta("KENG_V3_APPKEY"));
		}
		else
		{
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("position", position);
			params.put("errLog", errLog);
			params.put("errData", errData);
			params.put("type", type);
			// The other path sends level as an int; this one sends it as a string, for example 3
			// becomes "3".
			params.put("level", String.valueOf(level));
			ApiClient.post("statistics/api/reportErrorLog",
					params, null, "");
		}
	}

	public static SplashCallback getGlobalCallback() {
		return globalCallback;
	}

	/**
	 * Searches splashAds, then bannerAds, then rewardVideoAds by key equality and returns the
	 * first match, or null. interstitialAds and initializers are not searched.
	 */
	public static AdModel findAd(String className) {
		for(String key : splashAds.keySet()) {
			if(key.equals(className))
			{
				return splashAds.get(key);
			}
		}
		for(String key : bannerAds.keySet()) {
			if(key.equals(className))
			{
				return bannerAds.get(key);
			}
		}
		for(String key : rewardVideoAds.keySet()) {
			if(key.equals(className))
			{
				return rewardVideoAds.get(key);
			}
		}
		return null;
	}

	public static void registerInterstitialAd(String className, AdModel interstitialAd) {
		// The instanceof test already rejects null. put replaces any earlier entry under the same
		// class name.
		if (interstitialAd != null && interstitialAd instanceof AdViewProvider) {
			interstitialAds.put(className, (AdViewProvider)interstitialAd);
			Logger.info("");
		}
	}

	// Resolves each id to an ad class name, instantiates it reflectively through its
	// first public constructor, registers and initialises it.
	public static void loadAds(String[] ids, String type) {
		// A null array does nothing.
		if (ids == null)
			return;
		int i = 0;
		while (i < ids.length) {
			String id = ids[i];
			String className = null;
			// A type other than the five cases leaves className null, so every id is skipped.
			switch (type) {
				case "ad": {
					className = AppContext.configManager.adConfig.getAdClass(id);
					break;
				}
				case "banner": {
					className = AppContext.configManager.adConfig.getBannerClass(id);
					break;
				}
				case "video": {
					className = AppContext.configManager.adConfig.getVideoClass(id);
					break;
				}
				case "init": {
					className = AppContext.configManager.adConfig.getInitClass(id);
					break;
				}
				case "start": {
					className = AppContext.configManager.adConfig.getStartClass(id);
					break;
				}
			}
			if (className == null) { i++; continue; }
			// Guards against duplicates: if ids "a" and "b" both resolve to class X, "b" is
			// skipped once X is registered.
			if (findAd(className) != null) { i++; continue; }

			LoadableAd instance = null;
			switch (type) {
				case "ad": {
					InterstitialAdBase ad = null;
					try {
						// The class needs a public no-argument constructor at index 0. If that
						// constructor takes arguments or throws, the exception is printed, the
						// instance stays null and the id is skipped.
						Constructor[] constructors = Class.forName(className).getConstructors();
						try {
							ad = (InterstitialAdBase) constructors[0].newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (ClassNotFoundException e) {
						// A missing class is logged with its name and leaves the instance null, so
						// the loop moves on.
						Logger.info(MessageFormatter.concat(
								"\u5e7f\u544a\u7c7b\u4e0d\u5b58\u5728\uff1a",
								className));
						ad = null;
					}
					instance = ad;
					if (ad != null) {
						// The instance is stored before onInit, so findAd already sees it while it
						// initialises.
						splashAds.put(className, ad);
						ad.onInit(new AdWrapper(id, "", mainAdListener, null));
						Logger.info("");
						registerInterstitialAd(className, ad);
					}
					break;
				}
				case "banner": {
					ClosableAd banner = null;
					try {
						Constructor[] constructors = Class.forName(className).getConstructors();
						try {
							banner = (ClosableAd) constructors[0].newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (ClassNotFoundException e) {
						Logger.info(MessageFormatter.concat(
								"\u5e7f\u544a\u7c7b\u4e0d\u5b58\u5728\uff1a",
								className));
						banner = null;
					}
					instance = banner;
					if (banner != null) {
						bannerAds.put(className, banner);
						banner.onInit(new AdWrapper(id, "", bannerAdListener, null));
						Logger.info("");
						registerInterstitialAd(className, banner);
					}
					break;
				}
				case "video": {
					InterstitialAd video = null;
					try {
						Constructor[] constructors = Class.forName(className).getConstructors();
						try {
							video = (InterstitialAd) constructors[0].newInstance();
						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (ClassNotFoundException e) {
						Logger.info(MessageFormatter.concat(
								"\u5e7f\u544a\u7c7b\u4e0d\u5b58\u5728\uff1a",
								className));
						video = null;
					}
					instance = video;
					if (video != null) {
						rewardVideoAds.put(className, video);
						// Video ads get no listener, only the sdkConfig fallback.
						video.onInit(new AdWrapper(id, "", null, getSdkConfig()));
						Logger.info("");
						registerInterstitialAd(className, video);
					}
					break;
				}
				// For "init" and "start" the class name still passes through findAd, but no
				// instance is built, so these ids end at the null check below.
				case "init": {
					// no instance is created for this type
					break;
				}
				case "start": {
					// no instance is created for this type
					break;
				}
			}
			if (instance == null) { i++; continue; }
			// Loaded ads that also implement ExtraPlugin are appended to the shared plugin list.
			if (instance instanceof ExtraPlugin) {
				PluginRegistry.getInstance().plugins.add((ExtraPlugin) instance);
			}
			i++;
		}
	}

	public static AdFallback getSdkConfig() {
		return sdkConfig;
	}

	public static Map<String, SimpleAd> getInitializers() {
		return initializers;
	}
}
