/*
 * Initialises analytics at startup by sending the app id and channel from manifest meta-data, then
 * makes the stored account id the current account and sets a fixed server, name and gender on it.
 * The level ends as 2 because it is set twice.
 */
package lib.core.libextalkingdatav2;

import app.analytics.Account;
import app.analytics.Analytics;

import sdk.ad.base.AdBase;
import sdk.ad.callback.SplashCallback;
import sdk.util.AppUtil;
import sdk.util.Logger;

public class SDKInit extends AdBase {
	@Override
	public void onInit(SplashCallback callback) {
		Logger.debug("Talkingdata（数据统计）开始初始化");

		Analytics.sendProfile(AppUtil.context, AppUtil.getMetaData("TALKINGDATA_APPID"), AppUtil.getMetaData("KENG_CHANNEL"));

		String AccountID = AppUtil.getAccountId();
		Account account = Account.setAccount(AccountID);
		if (account == null) return; // init failed (no INTERNET permission or app id): already logged
		account.setLevel(1);
		account.setGameServer("史小坑服");
		account.setLevel(2);
		account.setAccountName("史小坑");
		account.setGender(Account.Gender.UNKNOW);
	}
}
