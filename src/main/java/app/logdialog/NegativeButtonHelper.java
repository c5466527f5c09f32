/*
 * Adds nothing to DialogHelper; it only gives the cancel button its own class.
 */
package app.logdialog;

import android.view.View;

/**
 * 取消按钮：与确定按钮(DialogHelper)相同，先执行调用方的监听，再关闭弹窗。
 */
public class NegativeButtonHelper extends DialogHelper {

    public NegativeButtonHelper(LogDialog dialog, View.OnClickListener listener) {
        super(dialog, listener);
    }
}
