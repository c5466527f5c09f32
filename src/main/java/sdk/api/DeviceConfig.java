/*
 * Holds the logMode flag and a single dialogs instance, both reset by init. showConfirm builds a
 * LogDialog with the default layout on the current activity's UI thread, so it can be called from
 * any thread, and sends the two buttons to the ChannelCallback.
 */
package sdk.api;

import android.app.Activity;
import android.view.View;

import app.logdialog.LogDialog;
import sdk.ad.callback.ChannelCallback;
import sdk.util.AppUtil;

/**
 * 弹窗设置：logMode 为 true 时 LogDialog 构建为日志查看器（测试面板打开时），否则为普通提示框。
 */
public class DeviceConfig {
    public static boolean logMode = false;
    public static DeviceConfig dialogs;

    public static void init() {
        logMode = false;
        dialogs = new DeviceConfig();
    }

    /**
     * 确认框：确定回调 onSure（带弹窗对象），取消回调 onChannel。id 仅用于区分调用方，这里不使用。
     */
    public void showConfirm(final String title, final String msg, final String ok, final String cancel,
            int id, final ChannelCallback callback) {
        // The activity is read and cast when showConfirm is called, not when the Runnable runs;
        // AppUtil.currentActivity must be an Activity by then.
        final Activity activity = (Activity) AppUtil.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final LogDialog dialog = new LogDialog(activity).setDefaultLayout();
                dialog.setTitle(title).setMessage(msg);
                // onSure receives the dialog object; onChannel receives nothing.
                dialog.setPositiveButton(ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onSure(dialog);
                    }
                });
                dialog.setNegativeButton(cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onChannel();
                    }
                });
                dialog.show();
            }
        });
    }
}
