/*
 * Reads a list of app-store entries from an asset when constructed and uses it in downloadApp to
 * open a store page for a package. The entry whose channel matches AppUtil.getChannel gives the
 * store app's package name. If that store app is not installed, the given url is opened instead,
 * or a failure dialog is shown when url is null.
 */
package sdk.api;

import android.content.Intent;
import android.net.Uri;

import sdk.util.AppUtil;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// @安装器
public class AppStoreDownloader {
    public JSONArray appstoreList = new JSONArray();

    /**
     * The asset is decoded as GB2312, and text without "{" goes through AppUtil.convert first. On
     * any failure appstoreList stays empty.
     */
    public AppStoreDownloader(String file) {
        InputStream in;
        try {
            in = AppUtil.context.getResources().getAssets().open(file);
            // The buffer is sized from available() and filled by a single read call.
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            in.close();
            String result = new String(buffer, "GB2312");
            if (result.indexOf("{") == -1) { // 不是Json字符串，做个简单的转换
                result = AppUtil.convert(result);
            }
            JSONObject json = new JSONObject(result);
            appstoreList = json.getJSONArray("appstore");
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // @下载
    public void downloadApp(String packageName, String url) {
        String curChannelCode = AppUtil.getChannel();
        String pkgname = null;
        // The first entry whose channel matches is used; entries that fail to parse are skipped.
        for (int i = 0, len = appstoreList.length(); i < len; i++) {
            try {
                JSONObject json = appstoreList.getJSONObject(i);
                if (curChannelCode.equals(json.getString("channel"))) {
                    pkgname = json.getString("pkgname");
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (pkgname == null || !AppUtil.isInstalled(pkgname)) { // 不存在
            if (url != null) {
                AppUtil.openUrl(url, -1);
                return;
            }
            DialogHelper.instance.show("下载失败", "该应该未在应用商店中上线或者已下架，暂无法下载。");
            return;
        }

        String marketScheme = "market://details?id=";
        // The market link is built from the requested packageName, while pkgname only picks which
        // store app handles it.
        String market = marketScheme + packageName;

        Boolean success = false;
        // If no activity can open the market link, success stays false and the second failure
        // dialog is shown.
        if (AppUtil.canOpen(market)) { // 可以打开第三方应用商店
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(market));
            if (AppUtil.isInstalled(pkgname)) {
                intent.setPackage(pkgname);
            }
            AppUtil.context.startActivity(intent);
            success = true;
        } // else 不存在第三方应用商店，后面做失败处理
        if (success) { // 成功，直接返回
            return;
        }
        // 走到这里都是下载失败的情况
        DialogHelper.instance.show("下载失败", "目前应用商店版本暂不支持下载。");
    }

}
