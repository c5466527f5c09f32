/*
 * Reads the Android release string and the display size in pixels, width first, for example
 * "1080x2340".
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public final class DeviceInfo {

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The metrics follow the current orientation, so rotating the device swaps the two
        // numbers.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }
}
