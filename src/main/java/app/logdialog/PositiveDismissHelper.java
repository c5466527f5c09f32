/*
 * Click handler that dismisses its one LogDialog on every click and does nothing else.
 */
package app.logdialog;

import android.view.View;

/**
 * 没有设置任何按钮时的默认按钮：点击关闭弹窗。
 */
public class PositiveDismissHelper implements View.OnClickListener {
    public final LogDialog dialog;

    public PositiveDismissHelper(LogDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
