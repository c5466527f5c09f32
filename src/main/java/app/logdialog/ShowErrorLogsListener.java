/*
 * Error-tab handler: selects tab 2, greys its button and whites the other two before showing
 * Logger.errorLogs.
 */
package app.logdialog;

import android.graphics.Color;
import android.view.View;

import sdk.util.AppUtil;
import sdk.util.Logger;

public class ShowErrorLogsListener implements View.OnClickListener {
    public final LogDialog dialog;

    public ShowErrorLogsListener(LogDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(dialog.searchEdit);
        dialog.logType = 2;

        dialog.verboseButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        dialog.warnButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        dialog.errorButton.setBackgroundColor(Color.parseColor("#7b7d7b"));
        // With no error entries a toast appears and the list already on screen stays, as showLogs
        // skips empty lists.
        if (!Logger.errorLogs.isEmpty()) {
            dialog.showLogs(Logger.errorLogs);
        } else {
        	AppUtil.showMessage("暂无error-log内容！");
        }
    }
}
