/*
 * Logs banner ad lifecycle events and passes each one, unchanged, to the listener held in
 * AdManager.rewardAdListener when the call arrives. When that field is null, the event stops at
 * the log. SdkFacade.init installs an instance of this class as AdManager.bannerAdListener.
 */
package app.ads;

import sdk.ad.callback.AdListener;
import sdk.util.Logger;

public class BannerAdForwarder implements AdListener {
    @Override
    public void onDataResuest() {
        Logger.log("横幅广告请求成功");
        if (AdManager.rewardAdListener != null) AdManager.rewardAdListener.onDataResuest();
    }

    @Override
    public void onShow() {
        Logger.log("横幅广告展示成功");
        if (AdManager.rewardAdListener != null) AdManager.rewardAdListener.onShow();
    }

    @Override
    public void onClick() {
        Logger.log("横幅广告点击成果");
        if (AdManager.rewardAdListener != null) AdManager.rewardAdListener.onClick();
    }

    @Override
    public void onClose() {
        Logger.log("横幅广告关闭成功");
        if (AdManager.rewardAdListener != null) AdManager.rewardAdListener.onClose();
    }

    @Override
    public void onError(int code, String info) {
        Logger.log("横幅广告错误码:" + code + "(" + info + ")");
        if (AdManager.rewardAdListener != null) AdManager.rewardAdListener.onError(code, info);
    }
}
