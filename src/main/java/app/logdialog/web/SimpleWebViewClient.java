/*
 * Stores the activity for subclasses; GameWebViewClient uses it to start intents for non-web
 * links.
 */
package app.logdialog.web;

import android.app.Activity;
import android.webkit.WebViewClient;

/**
 * 弹框内网页使用的 WebViewClient：页面跳转留在 WebView 内，activity 可为 null。
 */
public class SimpleWebViewClient extends WebViewClient {
    public final Activity activity;

    public SimpleWebViewClient(Activity activity) {
        this.activity = activity;
    }
}
