/*
 * Adds no behavior to SimpleWebChromeClient; it only narrows the constructor to WebViewActivity.
 */
package app.logdialog.web;

import rentebex.activitys.WebViewActivity;

/**
 * WebViewActivity 使用的 WebChromeClient。
 */
public class GameWebChromeClient extends SimpleWebChromeClient {
    public GameWebChromeClient(WebViewActivity activity) {
        super(activity);
    }
}
