/*
 * The constructor builds and shows the test panel from a layout with a pay-mode checkbox, a log
 * button and a close button. The checkbox reads and writes the static testPayMode, so the setting
 * outlives the panel. The log button closes the panel first and then opens a LogDialog over
 * Logger.verboseLogs. DeviceConfig.logMode is true from the moment that viewer is built until it
 * is dismissed.
 */
package app.logdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import sdk.api.ClickListenerAdapter;
import sdk.api.DeviceConfig;
import sdk.util.Logger;
import rentebex.baseframe.kengsdk.R;

/**
 * 调试测试面板（测试设备上点击浮窗打开）：测试支付开关、查看日志、关闭。
 */
public class DialogView {
    /**
     * 测试支付模式，SdkFacade.isTestPayMode读取（测试支付金额为0.01元）
     */
    public static boolean testPayMode = false;

    public final Activity activity;
    public Dialog dialog;

    public DialogView(Activity activity) {
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.rentebex_test_panel, null);

        CheckBox payMode = (CheckBox) view.findViewById(R.id.testpanel_paymode);
        // The state is restored before the listener is attached, so showing the panel does not log
        // a change.
        payMode.setChecked(testPayMode);
        payMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                testPayMode = isChecked;
                Logger.log("测试支付：" + isChecked);
            }
        });

        view.findViewById(R.id.testpanel_logbtu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel closes before the viewer opens, so only one of the two is on screen.
                dismiss();
                showLogViewer();
            }
        });
        view.findViewById(R.id.testpanel_closebtu).setOnClickListener(new ClickListenerAdapter(this));

        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 打开日志查看器：日志模式只在查看器打开期间有效，关闭后其他弹窗恢复普通提示框。
     */
    public void showLogViewer() {
        DeviceConfig.logMode = true;
        LogDialog logDialog = new LogDialog(activity).setDefaultLayout().showLogs(Logger.verboseLogs);
        // The dismiss listener is attached before show, so every way of closing the viewer resets
        // logMode.
        logDialog.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                DeviceConfig.logMode = false;
            }
        });
        logDialog.show();
    }

    public void dismiss() {
        // The null check covers a call made before the constructor assigns dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
