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
            // SystemProperties is not public API, so it is reached by reflection. Any failure
            // leaves result 0, which reads as no notch.
            Class niClass = Class.forName("android.os.SystemProperties");

            Method method = niClass.getMethod("getInt", String.class, int.class);


            result = (Integer) method.invoke(niClass, "ro.miui.notch", 0);

        } catch (Exception e) {

            e.printStackTrace();
        }
        // Only the exact value 1 counts as a notch.
        return 1 == result;
    }
}
