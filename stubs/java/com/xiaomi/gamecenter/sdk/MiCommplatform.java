// Stand-in for the pay/login SDK's platform entry (com.xiaomi.gamecenter.sdk.MiCommplatform), which is not
// served: init and login succeed, pay answers unpaid unless a test sets MiCommplatform.paid, exit calls back.
// Results arrive on the main looper, as from the SDK's own screens.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;

public class MiCommplatform {
	/** Test switch: only a test sets it; while false every pay answers unpaid (-18003). */
	public static boolean paid = false;

	private static final MiCommplatform instance = new MiCommplatform();

	public static MiCommplatform getInstance() {
		return instance;
	}

	public static void Init(Context context, MiAppInfo info, final OnInitProcessListener listener) {
		post(new Runnable() {
			public void run() {
				listener.finishInitProcess(new ArrayList<String>(), 0);
			}
		});
	}

	public void onUserAgreed(Activity activity) {
	}

	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(0, new MiAccountInfo("stub-uid"));
			}
		});
	}

	public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
		final int code = paid ? 0 : -18003;
		post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}

	public void miAppExit(Activity activity, final OnExitListner listener) {
		post(new Runnable() {
			public void run() {
				listener.onExit(0);
			}
		});
	}

	public void onMainActivityDestory() {
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
