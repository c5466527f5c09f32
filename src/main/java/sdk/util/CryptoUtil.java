/*
 * Two static helpers: encrypt returns the lowercase MD5 hex from CryptoUtils, and verifyIdentity
 * checks an 18-character ID number together with a name, the birth date inside the number and its
 * check character.
 */
package sdk.util;

import app.push.CryptoUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 请求签名摘要与实名信息校验。
 */
public class CryptoUtil {
	/**
	 * One weight for each of the first 17 digits; the weighted sum modulo 11 indexes CHECK_CHARS
	 * to get the expected last character.
	 */
	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CHARS = "10X98765432";

	/**
	 * 小写MD5十六进制（与SignUtil相同的摘要）。
	 */
	public static String encrypt(String text) {
		return CryptoUtils.md5Hex(text);
	}

	/**
	 * 姓名非空、18位身份证号的出生日期（第7-14位）合法、不晚于当前时间且校验位正确时为true；日期不合法时抛出ParseException。
	 */
	public static boolean verifyIdentity(String idNo, String name) throws ParseException {
		if (name == null || name.length() == 0 || idNo == null || idNo.length() != 18) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			char c = idNo.charAt(i);
			// Any non-digit among the first 17 characters returns false before the date is parsed.
			if (c < '0' || c > '9') {
				return false;
			}
			sum += (c - '0') * WEIGHTS[i];
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		format.setLenient(false);
		// Strict parsing makes a date such as 20230230 throw ParseException instead of rolling
		// over; a date after now returns false.
		if (format.parse(idNo.substring(6, 14)).after(new Date())) {
			return false;
		}
		// For example, sum % 11 == 2 expects 'X', and toUpperCase lets a lowercase 'x' match.
		return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
	}
}
