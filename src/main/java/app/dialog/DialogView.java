/*
 * Builds a non-cancelable dialog from a layout resource on the app-wide context and offers typed
 * lookups into the inflated view. show must run first, because it sets contentView, dialog and the
 * cached screen size that the find methods and subclasses use. The dialog is only displayed while
 * the context activity is neither finishing nor destroyed. dismiss closes it and clears the dialog
 * reference, so a second call does nothing.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import sdk.util.AppUtil;

import rentebex.baseframe.kengsdk.R;

public class DialogView {


    /**
     * Null until show runs, and null again after dismiss.
     */
    public Dialog dialog;
    /**
     * Raw display pixels read in show and used to size contentView.
     */
    public int screenHeight;
    public int screenWidth;
    public View contentView;

    /**
     * Inflates with a null parent, so the root's XML layout params are replaced by the ones set
     * below. The dialog is built even when it is not shown, and this is returned for chaining.
     */
    public DialogView show(int layout){
        WindowManager wm = (WindowManager) AppUtil.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;

        contentView = LayoutInflater.from(AppUtil.context).inflate(layout,null);

        dialog = new Dialog(AppUtil.context, R.style.AlertDialogStyle);
        dialog.setCancelable(false);
        dialog.setContentView(contentView);

        // AppUtil.context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) AppUtil.context;
        boolean isDestroyed;
        if (activity != null && !activity.isFinishing()){

            // Activity.isDestroyed exists only from API 17; on older versions an activity that is
            // not finishing counts as alive.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                isDestroyed = activity.isDestroyed();
            } else {
                isDestroyed = false;
            }
        }else{
            isDestroyed = true;
        }
        if (!isDestroyed){

            //设置隐藏底部虚拟按钮
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            //监听底部虚拟按键显示
            dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiChangeListener(this));

            // In landscape the width is 85% of screenHeight, otherwise 85% of screenWidth. With a
            // 2340x1080 landscape display, 1080 * 0.85 gives 918 px; a 1080x2340 portrait display
            // also gives 918 px.
            if (AppUtil.isLandscape()){
                contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenHeight*0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
            }else{
                contentView.setLayoutParams(new FrameLayout.LayoutParams((int) (screenWidth*0.85), FrameLayout.LayoutParams.WRAP_CONTENT));
            }

            dialog.show();
        }

        return this;
    }

    /**
     * Returns null when the id is absent; a view of another type fails with ClassCastException at
     * the call.
     */
    public Button findButton(int id) {
        return contentView.findViewById(id);
    }

    public CheckBox findCheckBox(int id){
        return contentView.findViewById(id);
    }

    public EditText findEditText(int id) {
        return contentView.findViewById(id);
    }

    public TextView findTextView(int id) {
        return contentView.findViewById(id);
    }

    public ViewGroup findViewGroup(int id) {
        return contentView.findViewById(id);
    }

    /**
     * contentView is kept, so find calls still work after dismissal.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    /**
     * T is inferred from the assignment target; a mismatch surfaces as ClassCastException where
     * the result is used.
     */
    public <T extends View> T findView(int id){
        return contentView.findViewById(id);
    }
}
