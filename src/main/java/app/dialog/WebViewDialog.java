/*
 * A DialogAlert whose message area is a WebView showing a given URL. addMessageView inflates the
 * WebView into the box group and sets JavaScript, zoom, viewport and client handlers on it. The
 * constructor looks the WebView up under contentView after the superclass constructor returns,
 * then loads the URL.
 */
package app.dialog;

import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.logdialog.web.SimpleWebChromeClient;
import app.logdialog.web.SimpleWebViewClient;

import sdk.ad.callback.AdGate;
import sdk.util.AppUtil;

import rentebex.baseframe.kengsdk.R;

public class WebViewDialog extends DialogAlert {

    public String url;

    public WebViewDialog(String url, String title, String positiveBtnMsg, String cancelBtnMsg, AdGate listener) {
        // The message is null because the page takes the place of message text.
        super(title, null, positiveBtnMsg, cancelBtnMsg, listener);
        this.url = url;
        WebView webView = contentView.findViewById(R.id.webview);
        webView.loadUrl(this.url);
    }

    /**
     * Confirm button text "确定", with no cancel text and no listener.
     */
    public static WebViewDialog createAlert(String url,String title) {
        return new WebViewDialog(url,title, "确定", null, null);
    }

    @Override
    public void addMessageView() {
        // Attaching to the box group makes R.id.webview reachable through contentView.
        LayoutInflater.from(AppUtil.context).inflate(R.layout.v2_webview, findViewGroup(R.id.box));
        WebView webView = contentView.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
//4.设置支持Javascript交互
        settings.setJavaScriptEnabled(true);
//5.设置支持缩放
        settings.setSupportZoom(true);
//7.设置自适应屏幕，两者结合一起使用
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

//8.设置WebChromeClient
        webView.setWebChromeClient(new SimpleWebChromeClient(null));
//9.设置setWebViewClient
        webView.setWebViewClient(new SimpleWebViewClient(null));
//10.获取webview的设置对象
//11.设置 文件访问是否允许
        settings.setAllowUniversalAccessFromFileURLs(false);
    }

}
