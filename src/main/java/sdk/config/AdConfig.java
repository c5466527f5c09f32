/*
 * One ad placement entry: its id, the placement that maps ad type to platform, a show counter
 * starting at zero and an AppContext passed in by the creator.
 */
package sdk.config;

import sdk.api.AppContext;

/**
 * 广告位配置（配置文件ads.placements中的一项）。
 */
public class AdConfig {
	public String id;
	public AdPlacement placement;
	public int showCount = 0;
	public AppContext checker;

	public AdConfig(String id, AdPlacement placement, AppContext checker) {
		this.id = id;
		this.placement = placement;
		this.checker = checker;
	}

	public String getId() {
		return id;
	}
}
