/*
 * Gives page scripts a close method that presses the page's back button. The click goes through
 * the button's own handler.
 */
package app.logdialog.web;

import android.webkit.JavascriptInterface;

import rentebex.activitys.WebViewActivity;

import rentebex.baseframe.kengsdk.R;

/**
 * 网页中的 "kengsdk" 对象：kengsdk.close() 即点击页面的返回按钮（回调 AppUtil.webCallback 后关闭页面）。
 */
public class JsBridge {
    public final WebViewActivity activity;

    public JsBridge(WebViewActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void close() {
        // JavaScript calls arrive on a WebView background thread, so the click is posted to the UI
        // thread before any view is touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(R.id.v_a_e_backImgBtn).performClick();
            }
        });
    }
}
