/*
 * Gives SDK screens a setupActivity method that hides the status and navigation bars and, on
 * notched devices, lets content use the cutout area.
 */
package app.logdialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import sdk.device.NotchDetector;

/**
 * 所有SDK界面的基类。
 */
public class BaseActivity extends Activity {

    /**
     * 全屏显示：隐藏状态栏和虚拟按键，刘海屏上内容铺到刘海区域。
     */
    public void setupActivity() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Cutout mode exists only from API 28 (P). Older devices, and devices NotchDetector
        // reports without a notch, keep content out of the cutout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && new NotchDetector().hasNotch()) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
        }
        // The LAYOUT flags place content behind the bars. IMMERSIVE_STICKY hides the bars again
        // after the user swipes them in.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
