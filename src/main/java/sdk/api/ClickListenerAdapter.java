/*
 * Click listener that dismisses the DialogView it was built with, serving as a dialog button's
 * default action.
 */
package sdk.api;

import android.view.View;

import app.logdialog.DialogView;

/**
 * 点击弹出框的默认事件，用于关闭弹出框。
 */
public class ClickListenerAdapter implements View.OnClickListener {
    public final DialogView presenter;

    public ClickListenerAdapter(DialogView presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onClick(View v) {
        this.presenter.dismiss();
    }
    
}
