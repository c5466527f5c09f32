/*
 * Initialises MiCommplatform at startup with the app id and key read from manifest meta-data. The
 * init listener only logs the result code, and the splash-end callback does nothing.
 */
package lib.core.libpaymi;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import app.common.text.format.MessageFormatter;

import sdk.ad.base.AdBase;
import sdk.ad.callback.SplashCallback;
import sdk.util.AppUtil;
import sdk.util.Logger;

import java.util.List;

public class SDKInit extends AdBase {
	@Override
	public void onInit(SplashCallback callback) {
		Logger.info("小米支付application开始初始化");
		MiAppInfo info = new MiAppInfo();
		// The meta-data values carry one leading character that is not part of the id or key
		info.setAppId(AppUtil.getMetaData("MI_APPID").substring(1));
		info.setAppKey(AppUtil.getMetaData("MI_APPKEY").substring(1));
		Logger.debug(MessageFormatter.builder("小米支付MI_APPID=").append(AppUtil.getMetaData("MI_APPID")).toString());
		// The key value is not written to the log: a non-null key prints as asterisks, and a null
		// one prints as null.
		Logger.debug(MessageFormatter.builder("小米支付MI_APPKEY=").append(AppUtil.getMetaData("MI_APPKEY") != null ? "******" : null).toString());

		// A missing id or key is only logged as an error, and Init still runs afterwards.
		if(AppUtil.getMetaData("MI_APPID") == null || AppUtil.getMetaData("MI_APPKEY") == null)
			Logger.error("MI_APPID以及MI_APPKEY的参数没有填充正确，检查开头是否少了个参数A");

		// Init receives the application context together with the id and key set above, and its
		// result arrives later through finishInitProcess.
		MiCommplatform.Init(AppUtil.context, info, new OnInitProcessListener(){
			@Override
			public void onMiSplashEnd() {}

			@Override
			public void finishInitProcess(List<String> list, int code) {
				Logger.info(MessageFormatter.format("小米支付sdk finishInitProcess:",code));
			}
		});
	}
}
