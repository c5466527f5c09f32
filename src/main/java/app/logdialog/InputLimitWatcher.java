/*
 * Text watcher that parses maxLength and shows a custom toast near the top of the screen when the
 * dialog's message field reaches exactly that length.
 */
package app.logdialog;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import sdk.util.AppUtil;
import rentebex.baseframe.kengsdk.R;

public class InputLimitWatcher implements TextWatcher {

    public final LogDialog dialog;
    /**
     * Kept as text and parsed on every change, so it must hold a decimal integer or
     * afterTextChanged throws.
     */
    public final String maxLength;

    public InputLimitWatcher(LogDialog dialog, String maxLength) {
        this.dialog = dialog;
        this.maxLength = maxLength;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        int limit = Integer.parseInt(maxLength);
        // Only an exact match triggers the toast, so an edit that jumps past the limit shows
        // nothing.
        if (dialog.messageEdit.getText().length() == limit) {
            String info = "当前只能输入" + limit + "个字哦！";
            // AppUtil.app must be an Activity to inflate the toast layout.
            Activity activity = (Activity) (AppUtil.app);
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = inflater.inflate(R.layout.rentebex_toast, null);
            TextView textView = view.findViewById(R.id.tvTextToast);
            textView.setText(info);
            Toast toast = new Toast(AppUtil.app.getApplicationContext());
            toast.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL,0,60);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(view);
            toast.show();
        }
    }
}
