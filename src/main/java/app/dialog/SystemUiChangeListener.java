/*
 * Forces the owning dialog's window back into immersive full screen whenever system bar visibility
 * changes, and does nothing once the dialog field is null.
 */
package app.dialog;

import android.view.View;

/**
 * 弹框显示时虚拟按键被唤出后，重新隐藏（全面屏保持全屏）。
 */
public class SystemUiChangeListener implements View.OnSystemUiVisibilityChangeListener {
    public final DialogView dialogView;

    public SystemUiChangeListener(DialogView dialogView) {
        this.dialogView = dialogView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // dismiss() sets dialog to null
        if (dialogView.dialog == null) {
            return;
        }
        // IMMERSIVE_STICKY lets the bars appear briefly on a swipe and then hide again. The LAYOUT
        // flags lay content out as if the bars were absent, so it does not shift when they come
        // and go.
        int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        dialogView.dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlag);
    }
}
