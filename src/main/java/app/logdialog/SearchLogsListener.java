/*
 * Search-button handler that filters the selected tab's Logger list by the keyword in searchEdit.
 */
package app.logdialog;

import android.view.View;

import sdk.util.AppUtil;
import sdk.util.Logger;

public class SearchLogsListener implements View.OnClickListener {
    public final LogDialog dialog;

    public SearchLogsListener(LogDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(dialog.searchEdit);
        // A blank or whitespace-only keyword gets a prompt instead; otherwise filterLogs reads the
        // untrimmed text itself.
        if (dialog.searchEdit.getText().toString().trim().equals("")) {
        	AppUtil.showMessage("请输入需要筛选的关键字");
        } else {
            // Any logType other than 0, 1 or 2 does nothing.
            switch (dialog.logType){
                case 0:
                    dialog.filterLogs(Logger.verboseLogs);
                    break;
                case 1:
                    dialog.filterLogs(Logger.warnLogs);
                    break;
                case 2:
                    dialog.filterLogs(Logger.errorLogs);
                    break;
            }
        }
    }
}
