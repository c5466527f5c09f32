package app.push;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Before API 14: ActivityManagerHook reports each activity-manager call; resumes and pauses go to
 * the same LifecycleCallbacks.
 */
public class ActivityHookCallback {

    public final LifecycleCallbacks callbacks = new LifecycleCallbacks();
    public String methodName;

    public ActivityHookCallback(TrackingSdk sdk, Context context) {
    }

    public void beforeInvoke(Method method) {
        this.methodName = method.getName();
    }

    public void afterInvoke() {
        if ("activityResumed".equals(methodName)) {
            callbacks.onActivityResumed(null);
        } else if ("activityPaused".equals(methodName)) {
            callbacks.onActivityPaused(null);
        }
    }
}
