/*
 * Detects a notch by reading the integer system property ro.miui.notch through reflection on
 * android.os.SystemProperties. attach does nothing.
 */
package sdk.device;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * <b>NotchDetector</b>
 * <p/>
 * 通过系统属性ro.miui.notch检测刘海屏。
 */

public class NotchDetector
        implements NotchChecker {
    @Override
    public void attach(Context application) {

    }

    @Override
    public boolean hasNotch() {

        int result = 0;

        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");

            Method method = systemPropertiesClass.getMethod("getInt", String.class, int.class);


            // getInt is static, so the receiver argument is ignored. Any exception leaves result
            // at 0.
            result = (Integer) method.invoke(systemPropertiesClass, "ro.miui.notch", 0);

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Only the value 1 counts as a notch.
        return 1 == result;
    }
}
