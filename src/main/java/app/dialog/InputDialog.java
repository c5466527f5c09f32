/*
 * A DialogAlert whose message area holds a single text field, with the inherited message shown as
 * the field's hint instead of as text.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.widget.EditText;

import sdk.ad.callback.AdGate;
import sdk.util.AppUtil;

import rentebex.baseframe.kengsdk.R;

public class InputDialog extends DialogAlert {

    @Override
    public void addMessageView() {
        // Passing the box group as parent attaches the inflated field to it, so R.id.edit can then
        // be found under contentView.
        LayoutInflater.from(AppUtil.context).inflate(R.layout.v2_inputone, findViewGroup(R.id.box));

        EditText editText = findEditText(R.id.edit);
        editText.setHint(message);
    }

    public InputDialog(String title, String message, String positiveBtnMsg, String cancelBtnMsg, AdGate listener) {
        super(title, message, positiveBtnMsg, cancelBtnMsg, listener);
    }
}
