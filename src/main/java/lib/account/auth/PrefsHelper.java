/*
 * Keeps login, real-name and local user id state as keyed values in SdkCore. Login results arrive
 * through onLoginResult, which hands them to the single waiting loginCallback and then drops it;
 * reset also drops it.
 */
package lib.account.auth;

import sdk.ad.callback.AdLifecycle;
import sdk.core.SdkCore;

import java.util.Calendar;
import java.util.UUID;

/**
 * 账号、登录与实名信息，存于 SdkCore 的偏好数据。
 */
public class PrefsHelper {
	/** 等待登录结果的回调（AuthDialog、SdkFacade.login 设置），登录结果到达时调用一次 */
	public static AdLifecycle loginCallback;

	/**
	 * 登录结果：成功则记为已登录；有等待的回调则成功调 start、失败调 stop。
	 */
	public static void onLoginResult(boolean success) {
		if (success) {
			// Only success writes the flag; a failed result leaves an earlier logged-in state as
			// it was.
			SdkCore.saveInt("keng_logged_in", 1);
		}
		// The field is cleared before the callback runs, so each callback fires at most once, and
		// a callback that sets a new loginCallback keeps it.
		AdLifecycle callback = loginCallback;
		loginCallback = null;
		if (callback != null) {
			if (success) {
				callback.start();
			} else {
				callback.stop();
			}
		}
	}

	public static boolean isLoggedIn() {
		return SdkCore.getInt("keng_logged_in") == 1;
	}

	/**
	 * 保存实名信息，time 为认证时的服务器时间（毫秒）。
	 */
	public static void saveAuthInfo(String idNo, String name, Long time) {
		SdkCore.saveString("keng_auth_id", idNo);
		SdkCore.saveString("keng_auth_name", name);
		SdkCore.saveString("keng_auth_time", String.valueOf(time));
	}

	public static boolean isAuthorized() {
		// Any stored ID, even an empty one, counts as authorized.
		return SdkCore.getString("keng_auth_id") != null;
	}

	/**
	 * 身份证出生日期在认证时的服务器时间下的周岁，未实名为 0。
	 */
	public static int getAge() {
		String idNo = SdkCore.getString("keng_auth_id");
		if (idNo == null) {
			return 0;
		}
		// Takes eight digits at offset 6, read as a four-digit year followed by month and day.
		String birth = idNo.substring(6, 14);
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(Long.parseLong(SdkCore.getString("keng_auth_time")));
		int year = Integer.parseInt(birth.substring(0, 4));
		int monthDay = Integer.parseInt(birth.substring(4, 8));
		int age = now.get(Calendar.YEAR) - year;
		// Month and day are compared as one number, month times 100 plus day. For example, month 8
		// day 14 gives 814; that is below a birth value of 815, so the birthday is not yet reached
		// and one year is subtracted.
		if ((now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH) < monthDay) {
			age--;
		}
		return age;
	}

	public static boolean hasAgreedPrivacy() {
		return SdkCore.getInt("agreeToPrivacyAgreement") == 1;
	}

	/**
	 * 本机用户 id，首次使用时生成并保存。
	 */
	public static String getUid() {
		String uid = SdkCore.getString("keng_uid");
		if (uid == null) {
			// Generated only when nothing is stored, so every later call returns the same id.
			uid = UUID.randomUUID().toString();
			SdkCore.saveString("keng_uid", uid);
		}
		return uid;
	}

	/**
	 * SDK 初始化时清除本次会话中等待的登录回调。
	 */
	public static void reset() {
		loginCallback = null;
	}
}
