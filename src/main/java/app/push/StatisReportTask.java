/*
 * Sends a one-time device statistics report when the stored settings hold a token and a nonzero
 * mode. It builds form parameters for the app, OS, device, screen and locale. It posts them to a
 * path built from the API group and app id, on Config.current's host. On HTTP 200 it stores a
 * preference flag, so later runs skip the upload. A failed or non-200 upload leaves the flag
 * empty, so the next run tries again.
 */
package app.push;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import app.common.PrefsHelper;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StatisReportTask implements Runnable {
    public final Context context;

    public StatisReportTask(Context context) {
        this.context = context;
    }

    @Override
	public void run() {
		RequestEncoder.Settings settings = RequestEncoder.getSettings(context);
		// With no token the mode is never read, and the task returns before any preference or
		// network access.
		boolean isToken = !PrefsHelper.isEmpty(settings.token);
		boolean isStatis = isToken && settings.mode != 0;
		if(!isStatis) return;
		try {
			// only reported once; the flag is stored after a successful upload
			if(PrefsHelper.isEmpty(PrefsHelper.getString(context, "talkingdata_app_default_push_preferences", "mpush_statis_only", ""))) {
				String appId = AppInfo.getAppId(context);
				List params = new ArrayList();
				params.add(new NameValuePair("app", appId));
				params.add(new NameValuePair("os", "android"));
				String osVersion = DeviceInfo.getOsVersion();
				params.add(new NameValuePair("ver", osVersion));
				String made = Build.MANUFACTURER.trim();
				params.add(new NameValuePair("made", made));
				// Brand and model are joined with @. For example, brand Acme and model X1 give
				// Acme@X1.
				String brand = Build.BRAND.trim() + "@" + Build.MODEL.trim();
				params.add(new NameValuePair("brand", brand));
				String screen = DeviceInfo.getScreenSize(context);
				params.add(new NameValuePair("screen", screen));
				String lang = Locale.getDefault().getLanguage();
				params.add(new NameValuePair("lang", lang));
				String country = null;
				try {
					// The display country is localized, so the listed variants are folded into CN.
					// If the lookup throws, country stays null and the pair is still added with a
					// null value.
					country = context.getResources().getConfiguration().locale.getDisplayCountry();
					if("中国".equals(country) || "ZH".equals(country) || "zh".equals(country)) {
						country = "CN";
					}
				}
                catch(Throwable exc) {
					CrashLogger.postThrowable(exc);
				}
				params.add(new NameValuePair("country", country));
				// zone comes from the default locale's country code, while country comes from the
				// resources configuration, so the two can differ.
				String zone = Locale.getDefault().getCountry();
				params.add(new NameValuePair("zone", zone));
				params.add(new NameValuePair("fmt", "2"));
				String apiGroup = AppInfo.getApiGroup(context);
				// For example, apiGroup g and appId a give /api/statis/g/a, which is then passed
				// through encodePath.
				String path = String.format("/api/statis/%s/%s", apiGroup, appId);
				String endpoint = RequestEncoder.encodePath(path);
				HttpClient.HttpResponse response = HttpClient.post(context, Config.current.getHost(), Config.current.getSchema(), endpoint, Config.current.getKey(), RequestEncoder.encodeParams(params), "application/x-www-form-urlencoded");
				// Only HTTP 200 sets the flag. Any other code is just logged, so the report is
				// sent again on a later run.
				if(response.code == HttpURLConnection.HTTP_OK) {
                    Logger.log("setStatisOnly succecss", Log.INFO);
                    PrefsHelper.putString(context, "talkingdata_app_default_push_preferences", "mpush_statis_only", "true");
                }
                else {
                    Logger.log("setStatisOnly failed " + response.code + "   " + response.message, Log.INFO);
                }
			}
		}
        catch(Throwable exc) {}
    }
}
