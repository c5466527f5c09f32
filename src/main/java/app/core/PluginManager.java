/*
 * Reads the plugins map from the bundled config when constructed and makes itself the static
 * loader, so the last instance built wins.
 */
package app.core;

import java.util.Map;

import app.ads.AdManager;
import sdk.ad.base.CloseCallbackSetter;
import sdk.api.ConfigManager;
import sdk.core.SdkCore;

/**
 * 扩展插件配置：配置文件plugins（插件名 -> 类名）。config与loader都是本对象。
 */
public class PluginManager {
	public static PluginManager loader;

	public PluginManager config = this;
	public Map<String, String> pluginNames;
	public Map<String, String> pluginClasses;

	public PluginManager() {
		// Both fields point at the same map, so a change made through one shows in the other.
		pluginNames = pluginClasses = ConfigManager.toMap(ConfigManager.read().optJSONObject("plugins"));
		loader = this;
	}

	public boolean isPluginEnabled(String name) {
		return pluginNames.containsKey(name);
	}

	/** 负责关闭启动页的插件（CloseCallbackSetter），没有时为null */
	public CloseCallbackSetter getSplashCaller() {
		// SdkCore plugins are searched before ad initializers. Within each map, the first match in
		// iteration order wins.
		for (Object plugin : SdkCore.plugins.values()) {
			if (plugin instanceof CloseCallbackSetter) {
				return (CloseCallbackSetter) plugin;
			}
		}
		for (Object plugin : AdManager.initializers.values()) {
			if (plugin instanceof CloseCallbackSetter) {
				return (CloseCallbackSetter) plugin;
			}
		}
		return null;
	}
}
