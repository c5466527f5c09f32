package app.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * A resumed activity cancels a pending pause and starts a session if none is running; a paused one
 * ends the session after SessionTracker.PAUSE_DELAY unless another activity resumes.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityResumed(Activity activity) {
        TrackingSdk.pauseHandler.removeMessages(1);
        if (SessionTracker.sessionStart == 0) {
            SessionTracker.startSession();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        TrackingSdk.pauseHandler.sendEmptyMessageDelayed(1, SessionTracker.PAUSE_DELAY);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
