/*
 * Static helpers built around one shared Context: setContext stores it in four fields, and every
 * method here that needs a Context, except getProcessName, reads context, so setContext or
 * setCurrentActivity must run first. Meta-data is read fresh from the manifest on each call
 * through getMetaString, which every other meta getter calls. The device id and download paths
 * persist in one private SharedPreferences file. Activity launches go through start, which adds
 * FLAG_ACTIVITY_NEW_TASK when the stored context is not an Activity.
 */
package sdk.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.widget.Toast;

import app.plugin.ChannelPlugin;
import rentebex.activitys.WebViewActivity;
import sdk.ad.callback.JsonResultListener;
import sdk.ad.callback.SdkCall;
import sdk.api.ApiClient;
import sdk.core.PayManager;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 应用工具类：当前上下文、manifest配置（meta-data）、设备与应用信息、页面跳转、下载安装。
 */
public class AppUtil {
	/**
	 * 当前上下文：四个名字指向同一个对象，由setContext和setCurrentActivity一起设置。
	 */
	public static Context context;
	public static Context currentActivity;
	public static Context currentContext;
	public static Context app;

	/** 网页页面返回按钮的回调 */
	public static SdkCall webCallback;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context ctx) {
		context = ctx;
		currentActivity = ctx;
		currentContext = ctx;
		app = ctx;
	}

	public static void setCurrentActivity(Activity activity) {
		setContext(activity);
	}

	public static Context getInitParam() {
		return context;
	}

	/**
	 * Scans the running processes for the pid and returns its name, or null when none matches or
	 * the system returns no list.
	 */
	public static String getProcessName(Context ctx, int pid) {
		ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return null;
	}

	/**
	 * 读取manifest的meta-data（每次调用时读取），按字符串返回，没有时返回默认值。
	 */
	public static String getMetaString(String key, String def) {
		// Values pass through String.valueOf, so an integer entry of 123 comes back as "123", and
		// a key present with a null value gives "null" rather than def.
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null && meta.containsKey(key)) {
				return String.valueOf(meta.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return def;
	}

	/**
	 * This and the aliases below all call getMetaString: the one-argument forms use null as the
	 * default, and the two-argument forms pass def through.
	 */
	public static String getMetaString(String key) {
		return getMetaString(key, null);
	}

	public static String getMeta(String key) {
		return getMetaString(key, null);
	}

	public static String getMetaData(String key) {
		return getMetaString(key, null);
	}

	public static String getConfig(String key) {
		return getMetaString(key, null);
	}

	public static String getMetaOrDefault(String key, String def) {
		return getMetaString(key, def);
	}

	public static String getManifestValue(String key, String def) {
		return getMetaString(key, def);
	}

	public static String getConfigOrDefault(String key, String def) {
		return getMetaString(key, def);
	}

	public static String getChannel() {
		// Null when KENG_CHANNEL is not in the manifest.
		return getMetaString("KENG_CHANNEL");
	}

	/**
	 * 设备标识：首次生成后保存在本类自己的SharedPreferences中，重启后不变。
	 */
	public static String getDeviceId() {
		SharedPreferences sp = prefs();
		String id = sp.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			// commit writes synchronously, so the new id is on disk before it is returned.
			sp.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	/**
	 * The same value as getDeviceId.
	 */
	public static String getAccountId() {
		return getDeviceId();
	}

	public static int getVersionCode() {
		PackageInfo info = packageInfo(0);
		// 0 when package info cannot be read.
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName() {
		PackageInfo info = packageInfo(0);
		return info == null ? null : info.versionName;
	}

	public static String getSha1() {
		// Empty string when no signature can be read.
		return certDigest("SHA-1");
	}

	public static String getSha256() {
		return certDigest("SHA-256");
	}

	public static String getNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			// Otherwise the type name of the active network, such as "WIFI" or "MOBILE".
			return "无网络";
		}
		return info.getTypeName();
	}

	/**
	 * Boxed, but never null because it wraps a comparison.
	 */
	public static Boolean isLandscape() {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean hasClass(String className) {
		try {
			// When the class is found, forName also initialises it, so its static initialisers
			// run.
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean isInstalled(String pkg) {
		try {
			context.getPackageManager().getPackageInfo(pkg, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean canOpen(String uri) {
		// True only when some activity can handle a VIEW intent for this URI.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		return intent.resolveActivity(context.getPackageManager()) != null;
	}

	/**
	 * 资源文本转换：原样返回。
	 */
	public static String convert(String text) {
		return text;
	}

	public static void startActivityByName(String className) {
		try {
			// A missing class is only logged; a class that exists but is not an Activity fails
			// inside startActivity instead.
			start(new Intent(context, Class.forName(className)));
		} catch (ClassNotFoundException e) {
			Logger.error("页面类不存在：" + className);
		}
	}

	/**
	 * 用网页页面打开地址，color为背景色。
	 */
	public static void openUrl(String url, int color) {
		// WebViewActivity reads the extras "url" and "color".
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("color", color);
		start(intent);
	}

	/** 由处理退出的渠道插件（如 MiPay）退出，没有则直接退出。 */
	public static void exitGame() {
		// Plugins are asked in order. The first to return Boolean.TRUE ends the method without
		// exitApp, a null or FALSE moves on to the next plugin, and exitApp runs when none returns
		// TRUE.
		for (ChannelPlugin plugin : PayManager.listeners) {
			if (Boolean.TRUE.equals(plugin.onExit())) return;
		}
		exitApp();
	}

	public static void exitApp() {
		// finish applies only when the stored context is an Activity; the process is killed in
		// either case.
		if (currentActivity instanceof Activity) {
			((Activity) currentActivity).finish();
		}
		Process.killProcess(Process.myPid());
	}

	public static void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(String msg) {
		showToast(msg);
	}

	/**
	 * 在后台线程执行。
	 */
	public static void execute(Runnable task) {
		// Each call starts a new thread with no pool.
		new Thread(task).start();
	}

	/**
	 * 请求服务器时间，回复（"data"为毫秒时间）交给listener。
	 */
	public static void requestAuthData(JsonResultListener listener) {
		// Posts an empty parameter map to the server-time path; the reply or failure goes to
		// listener.
		ApiClient.post("kengsdk/api/getServerTime", new HashMap<String, Object>(), listener, "YOUR_API_SECRET");
	}

	public static void recordDownload(String url, String path) {
		// The key is "download_" plus the full URL, so each URL keeps one path and a later call
		// overwrites it.
		prefs().edit().putString("download_" + url, path).commit();
	}

	public static File getDownloadFile(String url) {
		String path = prefs().getString("download_" + url, null);
		return path == null ? null : new File(path);
	}

	public static boolean isDownloaded(String url) {
		File file = getDownloadFile(url);
		// False when no path was recorded or the file no longer exists.
		return file != null && file.exists();
	}

	public static void handleDownloadedFile(String path) {
		installApk(new File(path));
	}

	public static void installApk(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		start(intent);
	}

	private static void start(Intent intent) {
		// Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK makes
		// startActivity throw.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	private static SharedPreferences prefs() {
		// One private file holds both the device id and the download records.
		return context.getSharedPreferences("kengsdk_apputil", Context.MODE_PRIVATE);
	}

	/**
	 * Returns null instead of throwing when the package is not found; callers turn that into 0,
	 * null or an empty string.
	 */
	private static PackageInfo packageInfo(int flags) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 签名证书的摘要（大写十六进制，冒号分隔）。
	 */
	private static String certDigest(String algorithm) {
		PackageInfo info = packageInfo(PackageManager.GET_SIGNATURES);
		if (info == null || info.signatures == null || info.signatures.length == 0) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		try {
			// Only the first signature is hashed; a 20-byte SHA-1 digest becomes 20 two-digit
			// pairs joined by 19 colons.
			byte[] digest = MessageDigest.getInstance(algorithm).digest(info.signatures[0].toByteArray());
			for (int i = 0; i < digest.length; i++) {
				if (i > 0) {
					sb.append(':');
				}
				// The mask turns a negative byte such as -1 into 255, printed as "FF".
				sb.append(String.format("%02X", digest[i] & 0xFF));
			}
		} catch (Exception e) {
			// If hashing fails, whatever was appended so far is returned, normally an empty
			// string.
			e.printStackTrace();
		}
		return sb.toString();
	}
}
