/*
 * Verbose-tab handler: selects tab 0, greys its button and whites the other two before showing
 * Logger.verboseLogs.
 */
package app.logdialog;

import android.graphics.Color;
import android.view.View;

import sdk.util.AppUtil;
import sdk.util.Logger;

public class ShowAllLogsListener implements View.OnClickListener {
    public final LogDialog dialog;

    public ShowAllLogsListener(LogDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(dialog.searchEdit);
        dialog.logType = 0;

        dialog.verboseButton.setBackgroundColor(Color.parseColor("#7b7d7b"));
        dialog.warnButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        dialog.errorButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        // An empty list only shows a toast and leaves the previously displayed list in place,
        // since showLogs would ignore it anyway.
        if (!Logger.verboseLogs.isEmpty()) {
            dialog.showLogs(Logger.verboseLogs);
        } else {
        	AppUtil.showMessage("暂无log内容！");
        }
    }
}
