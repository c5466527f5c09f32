package app.logdialog.web;

import android.webkit.JavascriptInterface;

import rentebex.activitys.WebViewActivity;
import sdk.ad.callback.SdkCall;
import sdk.util.AppUtil;

/**
 * 网页中的 "kengsdk" 对象：kengsdk.close() 与返回按钮相同，回调 AppUtil.webCallback 后关闭页面。
 */
public class JsBridge {
    public final WebViewActivity activity;

    public JsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SdkCall sdkCall = AppUtil.webCallback;
                if (sdkCall != null) {
                    sdkCall.onSuccess();
                }
                activity.finish();
            }
        });
    }
}
