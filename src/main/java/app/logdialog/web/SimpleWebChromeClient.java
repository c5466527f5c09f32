/*
 * Ignores its activity argument and adds no behavior to WebChromeClient.
 */
package app.logdialog.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * 弹框内网页（协议页面）使用的 WebChromeClient；activity 不使用，可为 null。
 */
public class SimpleWebChromeClient extends WebChromeClient {
    public SimpleWebChromeClient(Activity activity) {
    }
}
