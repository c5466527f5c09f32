/*
 * Handles login, purchase and exit through MiCommplatform as a payment plugin. onInit stores the
 * callback, resets both flags and starts login after a two-second delay. pay needs a finished
 * login. If isLogin is false, pay keeps the goods id in mGoodsId, sets isPay and starts login, and
 * the login callback calls pay again with that id once login succeeds. A purchase looks up the
 * product code for the goods id in the pay config, builds an order id, starts the payment and
 * passes the final result to postRuntime, which reports it to AdManager's event listener.
 */
package lib.core.libpaymi;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import app.common.PrefsHelper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.common.text.format.MessageFormatter;

import app.ads.AdManager;
import sdk.api.SdkHolder;
import sdk.ad.base.PaymentListener;
import sdk.ad.callback.PayCallback;
import sdk.config.PayConfig;
import app.model.JsonWrapper;
import sdk.plugin.ExtraPlugin;
import sdk.util.AppUtil;
import sdk.util.DebugLog;
import sdk.util.Logger;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MiPay extends PaymentListener implements ExtraPlugin {
	/**
	 * isLogin becomes true only in a successful login callback. isPay marks a purchase that is
	 * waiting for that login.
	 */
	public Boolean isLogin = false;
	public Boolean isPay = false;
	public PayCallback _listener;
	@Override
	public void onInit(PayCallback listener) {
		this._listener = listener;
		isLogin = false;
		isPay = false;
		MiCommplatform.getInstance().onUserAgreed((Activity) AppUtil.context);
		// Handler() binds to the looper of the calling thread, so onInit must run on a thread that
		// has a looper, normally the main thread.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				onLogin();
			}
		}, 2000);
	}

	@Override
	public Boolean onLogin() {
		Logger.info("小米支付开始登陆");
		try {
			MiCommplatform.getInstance().miLogin((Activity)AppUtil.context, new OnLoginProcessListener() {
				public void finishLoginProcess(int code, MiAccountInfo info) {
					switch (code) {
						case 0:
							Logger.info("小米登录成功 ");
							PrefsHelper.reportEvent(18, null, null);
							info.getUid();
							isLogin = true;

							// Replays the purchase that started this login, using the goods id
							// saved by pay.
							if(isPay)
								pay(mGoodsId);


							break;
						case -102:
							Logger.info(MessageFormatter.format("小米登陆失败：", code));
							break;
						case -12:
							Logger.info(MessageFormatter.format("小米取消登陆：", code));
							break;
						case -18006:
							Logger.info(MessageFormatter.format("小米正在登陆：", code));
							break;
						default:
							Logger.info(MessageFormatter.format("小米登陆失败：", code));
							break;
					}
					// The in-progress code is skipped so that only a final outcome reaches
					// onLoginResult.
					if (code != -18006) lib.account.auth.PrefsHelper.onLoginResult(code == 0);
				}
			});
		}
		catch(Exception e) {
			Logger.info(MessageFormatter.builder("小米支付SDK出现异常：").append(e.getMessage()).toString());
			e.printStackTrace();
		}
		// Returns true whether the login call was made or threw.
		return true;
	}
	/**
	 * Goods id of the latest pay call. The replay after login and postRuntime both read it again.
	 */
	public int mGoodsId;
	@Override
	public void pay(int goodsId) {
		mGoodsId = goodsId;
		Logger.info("小米开始支付");
		if (!isLogin) {
			isPay = true;
			onLogin();
			return;
		}
		isPay = false;

		PayConfig mPayConfig = SdkHolder.instance.payConfig;
		JsonWrapper payInfo = null;
		// The pay config must hold a "Mi" object keyed by the goods id as text, with each entry
		// holding an "alias" product code. A missing entry throws JSONException, which is logged
		// and leaves payInfo null.
		if(mPayConfig.json != null) {
			try {
				if (mPayConfig.json.has("Mi")) {
					JSONObject payIds = mPayConfig.json.getJSONObject("Mi");
					payInfo = new JsonWrapper(payIds.getJSONObject(String.valueOf(goodsId)));
				} else {
					DebugLog.logPayError(2001, "Mi_" + goodsId + "_支付代码无法获取", "1、请在打包工具中包体维护的计费代码中配置" + "Mi" + "计费集");
				}
			} catch (JSONException e) {
				DebugLog.logPayError(2001, "Mi_" + goodsId + "_支付代码无法获取", "1、请在打包工具中包体维护的计费代码中配置" + "Mi" + "计费集");
			}
		}

		if(payInfo == null) {
			Logger.error("计费点信息获取失败，暂无法支付！");
			return;
		}

		String payId = payInfo.getString("alias");
		if(payId == null) {
			System.out.print("支付ID不存在");
			return;
		}

		MiBuyInfo miBuyInfo = new MiBuyInfo();
		// Order id: prefix, random lowercase letters, then the current time in milliseconds (at most 16 digits)
		String cpOrderId = "";
		String cpExtraStrA = new Date().getTime()+"";
		int max_length = 16;
		int current_length = cpExtraStrA.length();
		if (current_length > max_length) {
			cpExtraStrA = cpExtraStrA.substring(cpExtraStrA.length()-max_length);
		} else {
			// This sets max_length to the length of the time string, so the number of letters
			// matches the number of digits. A 13-digit time gives 13 letters and an order id of 4
			// + 13 + 13 = 30 characters.
			max_length += cpExtraStrA.length()-max_length;
		}
		for(int i =0;i < max_length;i++) {
			cpOrderId = cpOrderId + "qwertyuioplkjhgfdsazxcvbnm".charAt((int)(Math.random() * 26));
		}
		miBuyInfo.setCpOrderId("kdyx" + cpOrderId + cpExtraStrA);
		miBuyInfo.setProductCode(payId);
		// Each call buys one unit of the product.
		miBuyInfo.setCount(1);

		MiCommplatform.getInstance().miUniPay((Activity)AppUtil.context,miBuyInfo, new OnPayProcessListener(){
				@Override
				public void finishPayProcess(int code) {
					boolean isPaySuccess = false;
					switch(code) {
						case 0:
							isPaySuccess = true;
							Logger.info("小米支付--购买成功 ,请处理发货");
							break;
						case -18004:
							Logger.info("小米支付--取消购买");
							break;
						case -18003:
							Logger.info("小米支付--购买失败");
							break;
						case -18006:
							Logger.info("小米支付--操作正在执行");
							// While the operation is still running, nothing is posted for this
							// code.
							return;
						default:
							Logger.info("小米支付--购买失败");
							break;
					}
					postRuntime(isPaySuccess);
				}
			}
		);
	}

	public void postRuntime(Boolean isPaySuccess) {
		Logger.info("小米支付道具发放，支付是否成功："+isPaySuccess+"，当前支付id："+mGoodsId);
		// Reports success or failure for mGoodsId. A failure also raises error 404 with the goods
		// id in the message.
		AdManager.eventListener.onPostPay(isPaySuccess,mGoodsId);
		if(!isPaySuccess) {
			AdManager.eventListener.onPostError(404,MessageFormatter.builder("支付失败，当前计费点：").append(mGoodsId).toString());
		}
	}

	@Override
	public Boolean onOpenMoreGame() {
		return false;
	}

	@Override
	public Boolean onExit() {
		// The app exits from the exit callback whatever code that callback receives.
		MiCommplatform.getInstance().miAppExit((Activity)AppUtil.context, new OnExitListner(){
			@Override
			public void onExit(int code) {
				AppUtil.exitApp();
			}
		});
		return true;
	}

	@Override
	public void onStart() {}

	@Override
	public void onRestart() {}

	@Override
	public void onStop() {}

	@Override
	public void onPause() {}

	@Override
	public void onResume() {}

	public void onNewIntent(Intent intent) {}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}

	@Override
	public void onDestroy() {
		MiCommplatform.getInstance().onMainActivityDestory();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
