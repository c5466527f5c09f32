/*
 * Rate-limits banner display: each shouldShow call reloads the interval from the BANNER_AD
 * placement's ad_interval param, compares the seconds elapsed since lastShowTime with it, and
 * stamps the current time only when it answers true.
 */
package sdk.ad.base;

import app.ads.SdkFacade;
import sdk.config.BannerConfig;

/**
 * Banner广告显示间隔检查，间隔时间（秒）从BANNER_AD配置的ad_interval读取，默认120秒。
 * */
public class IntervalChecker {
	public int interval = 120;// the default value is 120 seconds
	public long lastShowTime = 0;

	public Boolean shouldShow () {
		BannerConfig config = SdkFacade.instance.getPlacement("BANNER_AD");

		if (config != null) {
			String intervalText = config.params.containsKey("ad_interval") ? config.params.get("ad_interval") : "120";
			// A non-numeric ad_interval makes parseInt throw NumberFormatException.
			interval = Integer.parseInt(intervalText);
		}

		long currentTime = System.currentTimeMillis() / 1000;
		long diff = currentTime - lastShowTime;
		// With an interval of 120 and a last show at 1000 s, a call at 1119 s gives false and a
		// call at 1120 s gives true.
		Boolean due = diff >= interval;

		if (due) {
			lastShowTime = currentTime;
		}

		return due;
	}
}
