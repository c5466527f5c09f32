/*
 * Built from the config's "ads" object. The constructor wraps each placements entry in an AdConfig
 * keyed by placement name, while classes stays raw JSON for lookups. getAd resolves a placement
 * and type to a platform, then platform and type to a class name, then asks AdManager for that
 * instance. showAdOfType adds loading, banner rate limiting and show counting on top. The four
 * alias fields all point back to this object.
 */
package sdk.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.ads.AdManager;
import sdk.ad.base.ClosableAd;
import sdk.ad.base.IntervalChecker;
import sdk.ad.base.LoadableAd;
import sdk.config.AdConfig;
import sdk.config.AdConfigItem;
import sdk.config.AdPlacement;
import sdk.util.Logger;

/**
 * 广告配置与展示：配置文件的ads部分（classes：平台 -> 广告类型 -> 类名；placements：广告位 -> 广告类型 -> 平台）。
 * adConfig、adConfigs、adClasses、adManager都是本对象。
 */
public class AppContext {
	public static AppContext configManager;

	public AppContext adConfig = this;
	public AppContext adConfigs = this;
	public AppContext adClasses = this;
	public AppContext adManager = this;

	public ClosableAd bannerAd;
	public IntervalChecker bannerInterval = new IntervalChecker();

	public JSONObject classes;
	public Map<String, AdConfig> placements = new HashMap<String, AdConfig>();

	public AppContext(JSONObject ads) {
		classes = ads.optJSONObject("classes");
		JSONObject p = ads.optJSONObject("placements");
		// Requires "placements" in the ads object; without it, p is null and keys() throws before
		// any placement is read.
		Iterator<String> keys = p.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			AdPlacement placement = new AdPlacement(ConfigManager.toMap(p.optJSONObject(key)));
			placements.put(key, new AdConfig(key, placement, this));
		}
	}

	/** 平台id对应的某类型广告类名 */
	public String getClassOf(String id, String type) {
		JSONObject c = classes.optJSONObject(id);
		// A platform or type that is not configured yields null, not an empty string.
		return c == null ? null : c.optString(type, null);
	}

	public String getAdClass(String id) {
		return getClassOf(id, "ad");
	}

	public String getBannerClass(String id) {
		return getClassOf(id, "banner");
	}

	public String getVideoClass(String id) {
		return getClassOf(id, "video");
	}

	public String getInitClass(String id) {
		return getClassOf(id, "init");
	}

	public String getStartClass(String id) {
		return getClassOf(id, "start");
	}

	public String getClassName(String id) {
		return getStartClass(id);
	}

	public AdConfigItem getAdConfigItem(String id) {
		JSONObject c = classes.optJSONObject(id);
		return c == null ? null : new AdConfigItem(c);
	}

	public AdConfig getAdConfig(String key) {
		return placements.get(key);
	}

	public AdConfig findAd(String key) {
		return getAdConfig(key);
	}

	/** 创建并初始化配置的所有平台的插屏、横幅、视频广告 */
	public void loadAds() {
		ArrayList<String> ids = new ArrayList<String>();
		Iterator<String> keys = classes.keys();
		while (keys.hasNext()) {
			ids.add(keys.next());
		}
		// Every platform id in classes is passed for each type, in the order ad, banner, video.
		String[] platforms = ids.toArray(new String[0]);
		AdManager.loadAds(platforms, "ad");
		AdManager.loadAds(platforms, "banner");
		AdManager.loadAds(platforms, "video");
	}

	/** 广告位某类型对应的广告实例，未配置或未创建时为null */
	public LoadableAd getAd(String key, String type) {
		AdConfig cfg = placements.get(key);
		// For example, placement "main" with {"banner":"pf1"} and classes
		// {"pf1":{"banner":"x.Banner"}} resolves to AdManager.findAd("x.Banner"). A missing link
		// at any step returns null.
		String platform = cfg == null ? null : cfg.placement.getValue(type);
		String className = platform == null ? null : getClassOf(platform, type);
		return className == null ? null : (LoadableAd) AdManager.findAd(className);
	}

	/** 展示广告位的广告，type为"ad"/"banner"/"video"；未加载完成时先加载 */
	public void showAdOfType(String key, String type) {
		LoadableAd ad = getAd(key, type);
		if (ad == null) {
			Logger.info("广告位未配置：" + key + "(" + type + ")");
			return;
		}
		// An unloaded ad is only told to load; nothing is shown, and the caller must ask again
		// once it is loaded.
		if (!ad.isLoaded()) {
			ad.onLoad();
			return;
		}
		if ("banner".equals(type)) {
			// Banners are also gated by bannerInterval. A banner skipped here is neither stored
			// nor counted.
			if (!bannerInterval.shouldShow()) {
				return;
			}
			bannerAd = (ClosableAd) ad;
		}
		// placements.get(key) is non-null here, because getAd returns an ad only for a configured
		// key.
		placements.get(key).showCount++;
		ad.onShow();
	}

	public boolean isAdReady(String key) {
		// Ready means any one of the three types is loaded for this placement.
		String[] types = {"ad", "banner", "video"};
		for (String type : types) {
			LoadableAd ad = getAd(key, type);
			if (ad != null && ad.isLoaded()) {
				return true;
			}
		}
		return false;
	}

	public boolean isReady(String key) {
		return isAdReady(key);
	}

	/** 重置横幅和各广告位的展示次数 */
	public void cleanup() {
		bannerAd = null;
		for (AdConfig cfg : placements.values()) {
			cfg.showCount = 0;
		}
	}
}
