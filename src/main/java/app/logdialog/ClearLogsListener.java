/*
 * Delete-button handler that empties all three Logger log lists.
 */
package app.logdialog;

import android.view.View;

import java.util.ArrayList;

import sdk.util.Logger;

public class ClearLogsListener implements View.OnClickListener {
    public final LogDialog dialog;

    public ClearLogsListener(LogDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.hideKeyboard(dialog.searchEdit);
        final ArrayList<String> notice = new ArrayList<>();
        notice.add("日志已经清空，请重新获取后进行查看");

        Logger.verboseLogs.clear();
        Logger.warnLogs.clear();
        Logger.errorLogs.clear();
        // A one-line notice is passed because showLogs ignores an empty list, which would leave
        // the cleared entries on screen.
        dialog.showLogs(notice);
    }
}
