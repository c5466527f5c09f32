/*
 * Shows the page passed in the "url" extra inside a WebView that has JavaScript and DOM storage
 * enabled and exposes a JsBridge. Downloads whose URL contains ".apk" are either installed from an
 * earlier download or fetched again, and the activity then closes; other downloads are only
 * logged. The on-screen back button reports success through AppUtil.webCallback before closing,
 * while the hardware back key closes without it.
 */
package rentebex.activitys;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.logdialog.BaseActivity;
import app.logdialog.web.JsBridge;
import app.logdialog.web.GameWebChromeClient;
import app.logdialog.web.GameWebViewClient;
import sdk.ad.callback.SdkCall;
import sdk.util.AppUtil;
import sdk.util.DownloadListener2;
import sdk.util.Logger;

import rentebex.baseframe.kengsdk.R;

/**
 * 用于对指定网站进行显示
 */

public class WebViewActivity extends BaseActivity {

	public WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.rentebex_web_view);

		this.webView = this.findViewById(R.id.v_a_e_web);
		JsBridge jsBridge = new JsBridge(this);

		// Page scripts reach jsBridge through the global name "kengsdk".
		webView.addJavascriptInterface(jsBridge, "kengsdk");
		
		webView.getSettings().setJavaScriptEnabled(true); 				// 支持js
		webView.getSettings().setSupportZoom(true); 					// 支持缩放
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.getSettings().setUseWideViewPort(true);               	// 扩大比例的缩放
		webView.getSettings().setLoadWithOverviewMode(true);            // 自适应屏幕
		webView.getSettings().setDomStorageEnabled(true);

		webView.setWebChromeClient(new GameWebChromeClient(this));
		webView.setWebViewClient(new GameWebViewClient(this));
		// Pages loaded from file URLs may not read other files or content from other origins.
		webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
		webView.getSettings().setAllowFileAccessFromFileURLs(false);

		
		webView.setDownloadListener(new DownloadListener(){
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype, long contentLength) {
				Logger.log("下载事件："+url);
				// Matches ".apk" anywhere in the URL. For example, "game.apk?v=2" is treated as an
				// APK.
				if(url.indexOf(".apk")!=-1){
					AppUtil.showToast("正在下载...");
					
					if(!d.c.a.c_2.a.a(url)){
						// A file already on disk is installed directly rather than downloaded
						// again.
						if(AppUtil.isDownloaded(url)){
							// 已经下载过该文件,直接安装
							AppUtil.installApk(AppUtil.getDownloadFile(url));
						}else{
							d.c.a.c_2.a.b(url).a(new DownloadListener2());
						}
					}
					// Finishes whether or not a download was started.
					WebViewActivity.this.finish();
				}
			}
		});
		
		Intent intent = this.getIntent();
		// The default of 0 is never used, because the extra is checked first; without the extra
		// the background is transparent.
		if( intent.hasExtra("color")){
			this.webView.setBackgroundColor(intent.getIntExtra("color", 0));
		}else{
			this.webView.setBackgroundColor(Color.TRANSPARENT);
		}
		// With no "url" extra the view stays blank.
		if (intent.hasExtra("url")) {
			this.webView.loadUrl(intent.getStringExtra("url"));
		}

		View btn = this.findViewById(R.id.v_a_e_backImgBtn);

		btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				SdkCall sdkCall = AppUtil.webCallback;
				if (sdkCall != null) {
					sdkCall.onSuccess();
				}

				WebViewActivity.this.finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key closes without calling AppUtil.webCallback, unlike the on-screen button.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			WebViewActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
