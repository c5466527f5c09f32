/*
 * A process-wide registry that is itself an ExtraPlugin, so the game page can make one call per
 * lifecycle event and have it passed to each plugin in the plugins list, in list order. Plugins
 * are registered by adding them to the public list. A plugin added twice receives every event
 * twice, and an empty list makes every call do nothing.
 */
package sdk.api;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import sdk.plugin.ExtraPlugin;

/**
 * 扩展插件注册表：把游戏页面的生命周期转发给所有已注册的ExtraPlugin。
 */
public class PluginRegistry implements ExtraPlugin {
	/**
	 * Eagerly created shared instance; getInstance returns this field, so assigning a new registry
	 * here changes what later callers get.
	 */
	public static PluginRegistry instance = new PluginRegistry();

	/**
	 * Each forwarding method walks this list with a for-each loop, so a plugin that adds or
	 * removes plugins from inside a callback makes the ArrayList iterator throw
	 * ConcurrentModificationException.
	 */
	public List<ExtraPlugin> plugins = new ArrayList<ExtraPlugin>();

	public static PluginRegistry getInstance() {
		return instance;
	}

	@Override
	public void onStart() {
		for (ExtraPlugin plugin : plugins) {
			plugin.onStart();
		}
	}

	@Override
	public void onResume() {
		for (ExtraPlugin plugin : plugins) {
			plugin.onResume();
		}
	}

	@Override
	public void onPause() {
		for (ExtraPlugin plugin : plugins) {
			plugin.onPause();
		}
	}

	@Override
	public void onStop() {
		for (ExtraPlugin plugin : plugins) {
			plugin.onStop();
		}
	}

	@Override
	public void onDestroy() {
		for (ExtraPlugin plugin : plugins) {
			plugin.onDestroy();
		}
	}

	@Override
	public void onRestart() {
		for (ExtraPlugin plugin : plugins) {
			plugin.onRestart();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (ExtraPlugin plugin : plugins) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (ExtraPlugin plugin : plugins) {
			plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
