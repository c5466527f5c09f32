/*
 * Handles the server reply to a player event report. Errors are only logged. A reply with code 0
 * stores two device-keyed preference strings, the second holding the event name given to the
 * constructor.
 */
package sdk.api;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.ad.callback.JsonResultListener;
import sdk.core.SdkCore;
import sdk.util.AppUtil;
import sdk.util.Logger;

/**
 * 玩家上报后的回调。
 */
public class ReportCallback implements JsonResultListener{


    public final String eventName;
    public ReportCallback(String eventName) {
        this.eventName = eventName;
    }
    
    @Override
    public void onMessage(String message) {
        Logger.info("[report error]" + message);
    }

    @Override
    public void onSuccess(JSONObject json) {
        try {
            // A reply without an integer code throws JSONException here, and then nothing is
            // saved.
            Logger.info("[report uploaded]" + json.getInt("code"));
            // A record is saved only for code 0. The keys include the device id, the same keys
            // initSdk reads.
            if (json.getInt("code") == 0) {
                // 上报成功，保存缓存记录
                SdkCore.saveString("sdk_new_" + AppUtil.getDeviceId(), "active");
                SdkCore.saveString("old_day_" + AppUtil.getDeviceId(), eventName);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
            
    }

}
