package app.logdialog;

import android.view.View;

/**
 * 取消按钮：先执行调用方的监听，再关闭弹窗。
 */
public class NegativeButtonHelper implements View.OnClickListener {
    public final LogDialog dialog;
    public final View.OnClickListener listener;

    public NegativeButtonHelper(LogDialog dialog, View.OnClickListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
