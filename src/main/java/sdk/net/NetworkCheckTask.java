/*
 * Runnable for a background thread: it asks ConnectivityManager through AppUtil.context for the
 * active network and logs the outcome. It then posts the callback to the main looper, so the
 * SplashCallback always runs on the main thread, with onSuccess or onError(-1, ...). Any exception
 * during the check counts as no network.
 */
package sdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import sdk.ad.callback.SplashCallback;
import sdk.util.AppUtil;
import sdk.util.Logger;

/**
 * 网络检测（在后台线程执行），结果在主线程回调：有网络 onSuccess，否则 onError。
 */
public class NetworkCheckTask implements Runnable {
    public final SplashCallback callback;

    public NetworkCheckTask(SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Stays false if anything above throws; for example, a null AppUtil.context leads to
        // onError.
        boolean connected = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) AppUtil.context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            connected = info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("网络检测：" + (connected ? "可用" : "不可用"));
        // Copied into a final local so the anonymous Runnable can capture it.
        final boolean ok = connected;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    callback.onSuccess();
                } else {
                    callback.onError(-1, "网络不可用");
                }
            }
        });
    }
}
