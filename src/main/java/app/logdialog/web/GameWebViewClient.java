/*
 * Decides per link whether the WebView loads it or an outside app opens it through an ACTION_VIEW
 * intent.
 */
package app.logdialog.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import rentebex.activitys.WebViewActivity;
import sdk.util.Logger;

/**
 * WebViewActivity 使用的 WebViewClient：http/https/file 留在 WebView 内，其他协议（market:、intent: 等）交给系统打开。
 */
public class GameWebViewClient extends SimpleWebViewClient {
    public GameWebViewClient(WebViewActivity activity) {
        super(activity);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // This is a plain prefix test, so "https" matches "http". Returning false lets the WebView
        // load the page itself.
        if (url.startsWith("http") || url.startsWith("file")) {
            return false;
        }
        try {
            // True is returned even when no app can open the link, so the WebView never tries to
            // load that scheme itself.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.log("无法打开链接：" + url);
        }
        return true;
    }
}
