/*
 * Callback contract for the page lifecycle and the activity-result and permission-result
 * callbacks. PluginRegistry also implements it and forwards every call to its registered plugins,
 * so each implementation must provide all eight methods, even as empty ones.
 */
package sdk.plugin;

import android.content.Intent;

/**
 * 扩展插件：接收游戏页面的生命周期（PluginRegistry转发）。
 */
public interface ExtraPlugin {
	public void onStart();
	public void onResume();
	public void onPause();
	public void onStop();
	public void onDestroy();
	public void onRestart();
	public void onActivityResult(int requestCode, int resultCode, Intent data);
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
