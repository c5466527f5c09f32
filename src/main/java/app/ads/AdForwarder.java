/*
 * Relays each ad lifecycle event to whatever listener sits in AdManager.subAdListener when the
 * call arrives, logging the event first. Because the target is read on every call, replacing that
 * static field sends later events to the new listener. When the field is null, the event is only
 * logged.
 */
package app.ads;

import sdk.ad.callback.AdListener;
import sdk.util.Logger;

public class AdForwarder implements AdListener {
    @Override
    public void onDataResuest() {
        Logger.log("广告请求成功");
        if (AdManager.subAdListener != null) AdManager.subAdListener.onDataResuest();
    }

    @Override
    public void onShow() {
        Logger.log("广告展示成功");
        if (AdManager.subAdListener != null) AdManager.subAdListener.onShow();
    }

    @Override
    public void onClick() {
        Logger.log("广告点击成果");
        if (AdManager.subAdListener != null) AdManager.subAdListener.onClick();
    }

    @Override
    public void onClose() {
        Logger.log("广告关闭成功");
        if (AdManager.subAdListener != null) AdManager.subAdListener.onClose();
    }

    @Override
    public void onError(int code, String info) {
        Logger.log("错误码:" + code + "(" + info + ")");
        if (AdManager.subAdListener != null) AdManager.subAdListener.onError(code, info);
    }
}
