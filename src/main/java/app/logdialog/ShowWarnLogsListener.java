/*
 * Warn-tab handler: selects tab 1, greys its button and whites the other two before showing
 * Logger.warnLogs.
 */
package app.logdialog;

import android.graphics.Color;
import android.view.View;

import sdk.util.AppUtil;
import sdk.util.Logger;

public class ShowWarnLogsListener implements View.OnClickListener {
    public final LogDialog dialog;

    public ShowWarnLogsListener(LogDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(dialog.searchEdit);
        dialog.logType = 1;

        dialog.verboseButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        dialog.warnButton.setBackgroundColor(Color.parseColor("#7b7d7b"));
        dialog.errorButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // An empty warn list gets a toast, and the earlier list stays visible because showLogs
        // skips empty input.
        if (!Logger.warnLogs.isEmpty()) {
            dialog.showLogs(Logger.warnLogs);
        } else {
        	AppUtil.showMessage("暂无warring-log内容！");
        }
    }
}
