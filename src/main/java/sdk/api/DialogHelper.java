/*
 * Shows a one-button alert with the caller's title and message, passing null for the other
 * arguments. It is posted to the main looper, so show may be called from any thread.
 */
package sdk.api;

import android.os.Handler;
import android.os.Looper;

import app.dialog.DialogAlert;

/**
 * 单按钮提示框，在UI线程弹出（如应用商店下载失败）。
 */
public class DialogHelper {
    public static DialogHelper instance = new DialogHelper();

    public void show(final String title, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                DialogAlert.createAlert(title, msg, "确定", null, null);
            }
        });
    }
}
