/*
 * Every level writes to logcat under TAG and appends to public in-memory lists that keep each line
 * until something clears them.
 */
package sdk.util;

import android.util.Log;

import java.util.ArrayList;

/**
 * SDK日志：每行写入logcat和verboseLogs，警告另写warnLogs，错误（及alert）另写errorLogs。
 */
public class Logger {
	public static final String TAG = "SampleSDKv2";

	public static ArrayList<String> verboseLogs = new ArrayList<String>();
	public static ArrayList<String> warnLogs = new ArrayList<String>();
	public static ArrayList<String> errorLogs = new ArrayList<String>();

	public static void log(String msg) {
		Log.v(TAG, msg);
		add(verboseLogs, msg);
	}

	public static void info(String msg) {
		Log.i(TAG, msg);
		add(verboseLogs, msg);
	}

	public static void debug(String msg) {
		Log.d(TAG, msg);
		add(verboseLogs, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
		add(verboseLogs, msg);
		add(warnLogs, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
		add(verboseLogs, msg);
		add(errorLogs, msg);
	}

	/**
	 * 严重问题：按错误记录标题和说明。
	 */
	public static void alert(String title, String detail) {
		// Title and detail are joined with a full-width colon and logged as an error.
		error(title + "：" + detail);
	}

	/**
	 * Synchronized on the Logger class, so appends from several threads do not corrupt the lists;
	 * code reading the public lists directly does not take this lock.
	 */
	private static synchronized void add(ArrayList<String> list, String msg) {
		list.add(msg);
	}
}
