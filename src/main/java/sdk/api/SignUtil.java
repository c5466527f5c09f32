/*
 * Builds an MD5 signature for a parameter map. Values are turned into strings, and empty values
 * and the sign key are dropped. The rest are sorted by key and joined as key=value pairs with '&';
 * then '&' plus signKey is appended, and the digest comes back as 32 lowercase hex characters.
 */
package sdk.api;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用于签名处理。
 */
public class SignUtil {
    public static String keyHead   = "sign";
    public static String keyTail   = "key";
    public static String tld       = "example";
    public static String dot       = ".";
    /**
     * Evaluated once at class load from the four fields above; later changes to them do not change
     * signKey.
     */
    public static String signKey   = keyHead + keyTail + dot + tld;

    // 参数签名
    public static String signParams(Map<String, Object> dic) {
        Map<String, String> ready = new HashMap<String, String>();
        if (dic != null && dic.size() > 0) {
            for (String key : dic.keySet()) {
                String value = String.valueOf(dic.get(key));
                // Null values become the text "null" through String.valueOf and are kept; the key
                // "sign" is dropped in any letter case.
                if (value.equals("") || key.equalsIgnoreCase("sign")) {
                    continue;
                } else {
                    ready.put(key, value);
                }
            }
        }
        List<String> listKeys = new ArrayList<String>(ready.keySet());
        java.util.Collections.sort(listKeys);
        StringBuilder buff = new StringBuilder();
        for (int i = 0; i < listKeys.size(); i++) {
            String key = listKeys.get(i);
            String value = String.valueOf(ready.get(key));
            if (value.length() == 0) {
                continue; // 跳过空的值
            }
            boolean blank = true;
            for (int k = 0; k < value.length(); k++) {
                if (!Character.isWhitespace(value.charAt(k))) {
                    blank = false;
                    break;
                }
            }
            // Whitespace-only values are skipped, and "&" goes only between the values kept:
            // {a=1, b=" "} gives "a=1".
            if (!blank) { // 过滤掉只含空白的值
                if (buff.length() > 0) {
                    buff.append("&");
                }
                buff.append(key).append("=").append(value);
            }
        }
        String queryString = buff.toString();
        // With every value dropped, the string starts with '&': an empty map gives "&" followed by
        // signKey.
        queryString = queryString + "&" + SignUtil.signKey;
        // MD5签名
        byte[] bytes = queryString.getBytes();
        MessageDigest md = null;
        StringBuffer sign = new StringBuffer();
        try {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(bytes);
            byte[] digits = md.digest();

            for (int j = 0; j < digits.length; j++) {
                // Single-digit hex bytes get a leading 0 so each byte is two characters; byte 0x0A
                // gives "0a".
                if (Integer.toHexString(0xFF & digits[j]).length() == 1) {
                    sign.append("0").append(Integer.toHexString(0xFF & digits[j]));
                } else {
                    sign.append(Integer.toHexString(0xFF & digits[j]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the returned signature is an empty string.
            e.printStackTrace();
        }
        return sign.toString();
    }
}
