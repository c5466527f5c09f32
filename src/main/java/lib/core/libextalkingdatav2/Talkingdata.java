/*
 * Forwards game events, given as strings, to the analytics and tracking classes: account setup,
 * level start, win and failure, charges, item use, rewards and custom events. The level methods
 * share state. levelstart records the mission label in preferences and in Mission.label and marks
 * a start on the current account, so that levelwin or levelfailed can later read the duration for
 * the same level and then clear the label. Numeric arguments arrive as strings and are parsed
 * here, so text that is not a number throws a NumberFormatException.
 */
package lib.core.libextalkingdatav2;

import android.util.Log;

import app.common.PrefsHelper;

import app.analytics.Account;
import app.analytics.Analytics;
import app.analytics.Mission;
import app.analytics.VirtualCurrency;
import app.push.Backend;
import app.push.Config;
import app.push.CoreBridge;
import app.push.Logger;
import app.push.TrackingSdk;

import sdk.ad.base.SimpleAd;
import sdk.ad.callback.SplashCallback;
import sdk.util.AppUtil;

import java.util.HashMap;
import java.util.Map;

public class Talkingdata extends SimpleAd {
	@Override
	public void onInit(SplashCallback callback) {}

	/**
	 * Makes the account with this id the current one. userLevel must be an integer string such as
	 * "12".
	 */
	public void user(final String userId, final String userLevel, final String userServer, final String userVip, final String userName) {
		final Account account = Account.setAccount(userId);
		account.setLevel(Integer.valueOf(userLevel));
		account.setGameServer(userServer);
		account.setAccountName(userName);
		account.setGender(Account.Gender.UNKNOW);
	}

	public void levelstart(final String level) {
		// While the tracking SDK is not initialized, every mission report is dropped and an error
		// is logged.
		if (!TrackingSdk.initialized) {
			Logger.log("TDGAMission.onBegin()#SDK not initialized. ", Log.ERROR);
			return;
		}
		Logger.log("TDGAMission.onBegin()# missionId:" + level, Log.INFO);

		Mission.MissionState missionState = Mission.MissionState.START;
		// A start is reported with an empty cause and a zero duration.
		PrefsHelper.reportMission(level, "", Account.currentAccount, missionState, 0L, Config.instance);

		PrefsHelper.setMissionLabel(level);
		// The start is recorded on the account so that getMissionDuration(level) in levelwin or
		// levelfailed can measure from it.
		if (Account.currentAccount != null) Account.currentAccount.setMissionStart(level);
		Mission.label = level;
	}

	public void levelwin(final String level) {
		if (!TrackingSdk.initialized) {
			Logger.log("TDGAMission.onCompleted()#SDK not initialized. ", Log.ERROR);
			return;
		}
		Logger.log("TDGAMission.onCompleted()# missionId:" + level, Log.INFO);

		long duration = 0;
		final Account account = Account.currentAccount;
		if (account != null) {
			// Without a current account the reported duration stays 0.
			duration = account.getMissionDuration(level);
		}

		Mission.MissionState missionState = Mission.MissionState.COMPLETED;
		PrefsHelper.reportMission(level, "", Account.currentAccount, missionState, duration, Config.instance);

		// Clearing the label both in memory and in preferences ends the mission that levelstart
		// began.
		Mission.label = "";
		PrefsHelper.setMissionLabel(Mission.label);
	}

	public void levelfailed( final String level, final String cause) {
		if (!TrackingSdk.initialized) {
			Logger.log("TDGAMission.onFailed#SDK not initialized. ", Log.ERROR);
			return;
		}
		Logger.log("TDGAMission.onFailed()# missionId:" + level + " cause:" + cause, Log.INFO);

		long duration = 0;
		final Account account = Account.currentAccount;
		if (account != null) {
			duration = account.getMissionDuration(level);
		}

		Mission.MissionState missionState = Mission.MissionState.FAILED;
		PrefsHelper.reportMission(level, cause, Account.currentAccount, missionState, duration, Config.instance);

		Mission.label = "";
		PrefsHelper.setMissionLabel(Mission.label);
	}

	public void pay(final String oid, final String item, final String num, final String money) {
		// Quantity and amount are parsed as doubles and always reported in CNY with a fixed
		// payment type. paysuccess later completes the request using the same order id.
		VirtualCurrency.onChargeRequest(oid, item, Double.parseDouble(num), "CNY", Double.parseDouble(money), "第三方支付");
	}

	public void paysuccess(final String oId) {
		VirtualCurrency.onChargeSuccess(oId);
	}

	public void useitems(final String item, final String num, final String gold) {
		String itemId = item;
		int itemNumber = Integer.valueOf(num);
		double priceInVirtualCurrency = Double.parseDouble(gold);

		if (!TrackingSdk.initialized) {
			Logger.log("TDGAItem.onPurchase()#SDK not initialized. ", Log.ERROR);
			return;
		}
		Logger.log("TDGAItem.onPurchase()# item:" + itemId + " itemNumber:" + itemNumber + " priceInVirtualCurrency:" + priceInVirtualCurrency, Log.INFO);

		Config config = Config.instance;
		Backend backend;
		try {
			// The backend is set up again on each call. If that throws, the trace is printed and
			// the purchase is not reported.
			PrefsHelper.initBackend(CoreBridge.context);
			backend = PrefsHelper.backend;
		} catch (Throwable throwable) {
			throwable.printStackTrace();
			return;
		}

		// The backend is used as a TrackingSdk. A failure in the purchase call is printed and not
		// rethrown.
		TrackingSdk trackingSdk = (TrackingSdk) backend;
		try {
			trackingSdk.onVirtualCurrencyPurchase(itemId, itemNumber, priceInVirtualCurrency, config);
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	public void rewarditems(final String num, final String reason) {
		VirtualCurrency.onReward(Double.parseDouble(num), reason);
	}

	public void customevent(final String header, final String msg) {
		Map param = new HashMap<>();
		param.put("msg", msg);

		String channel = null;
		if(AppUtil.getChannel() != null)
			channel = AppUtil.getChannel();

		// When a channel is set, the event name gets it as a prefix: channel "abc" and header
		// "login" give "abc_login". Otherwise the header alone is used. In both cases msg is the
		// only parameter.
		Analytics.recordEvent(channel!=null?channel + "_" + header:header, param);
	}
}
