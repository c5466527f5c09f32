/*
 * Implementations get a Context through attach and report through hasNotch whether the device
 * screen has a notch.
 */
package sdk.device;

import android.content.Context;

/**
 * 刘海屏检测。
 */
public interface NotchChecker {
    public void attach(Context application);

    public boolean hasNotch();
}
