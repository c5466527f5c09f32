package sdk.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog {
	public static Boolean enabled = false;

	/**
	 * Logs a pay-related error
	 * 
	 * @param code
	 *            the code
	 * @param msg
	 *            the msg
	 * @param type
	 *            the type
	 */
	public static void logPayError (int code, String msg, String type) {
		// Pay errors are logged only after detectDebugFlag has found the flag file.
		if (DebugLog.enabled) {
			Log.e("e_ktest", "支付|错误码：" + code + "|" + msg + "|" + type);
		}
	}

	/**
	 * Detect the debug flag in file system
	 */
	public static void detectDebugFlag () {
		// The flag file sits at the external storage root. Once enabled, nothing here turns
		// logging back off.
		String path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ File.separator;
		File flag = new File(path + "android.rentebex.debug.test");

		if (flag.exists()) {
			DebugLog.enabled = true;
		}
	}
}
