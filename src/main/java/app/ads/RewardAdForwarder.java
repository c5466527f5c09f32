/*
 * Passes the reward, error and show events of the SDK's ad fallback to AdManager.userConfig when
 * it is set. Data-request events are dropped.
 */
package app.ads;

import sdk.ad.callback.AdFallback;

public class RewardAdForwarder implements AdFallback {

    @Override
    public void onReward() {
        if (AdManager.userConfig != null) AdManager.userConfig.onReward();
    }

    @Override
    public void onError(int code, String info) {
        if (AdManager.userConfig != null) AdManager.userConfig.onError(code, info);
    }

    @Override
    public void onDataResuest() {

    }

    @Override
    public void onShow() {
        if (AdManager.userConfig != null) AdManager.userConfig.onShow();
    }
}
