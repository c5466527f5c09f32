/*
 * Sends signed JSON POST requests through one shared Volley queue and reports the outcome to a
 * JsonResultListener through the success and error adapters. post adds app, device and version
 * fields to the caller's map, signs a sorted key=value string built from it, and sends the map as
 * the JSON body. The queue is made on first use from AppUtil.context, which must be set by then.
 */
package sdk.api;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import sdk.ad.callback.JsonResultListener;
import sdk.util.AppUtil;
import sdk.util.CryptoUtil;
import sdk.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * API调用的简单包装类，负责其实现细节。
 */
public class ApiClient {
    public static String platform      = "sample";
    public static String channelCode   = "sdk";

    /**
     * Computed once when the class loads, so later changes to platform or channelCode do not reach
     * it.
     */
    public static String baseUrl  = "https://api." + platform + channelCode + ".example/";
    public static String secureBaseUrl = "https://api.v3."+platform+channelCode + ".example/";
    
    public static int    apiVersion        = 1001;

    /** One request queue for every call, made on the first. */
    public static RequestQueue requestQueue;

    /**
     * post 方式请求url，返回JSONObject对象。
     * 
     * @param url 请求的地址
     * @param params 请求的参数
     * @param listener 请求的回调
     * @param key 签名KEY
     */
    public static void post(String url, Map<String, Object> params, JsonResultListener listener, String key) {
        // The caller's map is changed in place; a null map skips signing and sends a null body.
        if (params != null) {
        	String appId = AppUtil.getMetaData("KENG_APPID");
            // Ids longer than 12 characters drop their first five, so a 14-character id is sent as
            // its last 9.
            params.put("appId", appId.length() > 12 ? appId.substring(5, appId.length()) : appId);
            params.put("channel", AppUtil.getChannel());
            params.put("deviceId", AppUtil.getDeviceId());
            params.put("version", String.valueOf(AppUtil.getVersionCode()));
            params.put("apiVersion", String.valueOf(apiVersion));

            Map<String, Object> requestParams = new HashMap<String, Object>();
        	String encrypt;
        	encrypt = CryptoUtil.encrypt(key);

            //curl方式签名
            if (params != null && params.size() > 0) {
                for (String k : params.keySet()) {
                    String value = String.valueOf(params.get(k));
                    // Empty values and the signature, file and signMethod keys stay out of the
                    // signed string but remain in the body.
                    if (!"".equals(value) && !"signature".equalsIgnoreCase(k) && !"file".equalsIgnoreCase(k) && !"signMethod".equals(k)) {
                        requestParams.put(k, value);
                    }
                }
            }
            
            List<String> listKeys = new ArrayList<String>(requestParams.keySet());
    		// Sorting makes the string independent of HashMap order: {b=2, a=1} gives a=1&b=2.
    		Collections.sort(listKeys);
    		
            StringBuilder buff = new StringBuilder();
    		for(int i = 0; i < listKeys.size(); i++){
    			String k = listKeys.get(i);
    			String value = String.valueOf(requestParams.get(k));
    			boolean lastParam = listKeys.size() - 1 == i;
    			buff.append(k).append("=").append(value);
    			if(!lastParam) buff.append("&");
    		}
    		String curlUnSignStr = buff.toString();
    		System.out.println("curl 待签名无Key：" + curlUnSignStr);
    		// The encrypted key follows one more '&', and this whole string is encrypted again to
    		// make the signature.
    		curlUnSignStr = curlUnSignStr+"&"+encrypt;
    		params.put("signature", CryptoUtil.encrypt(curlUnSignStr));
        }

        JSONObject postBody = params == null ? null : new JSONObject(params);

        String postUrl = "";
        // Any url containing "http" anywhere is used as given.
        if(url.indexOf("http") == -1){
        	postUrl = ApiClient.baseUrl + url;
        }else{
        	postUrl = url;
        }
        Logger.debug("curl -X POST '" + postUrl + "' -H 'accept: */*'" + " -H 'Content-Type: application/json' -d '" + (postBody == null ? "{}" : postBody.toString()) + "'");
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, postUrl, postBody,
                new SuccessListenerAdapter(listener), new ErrorListenerAdapter(listener));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppUtil.context);
        }
        requestQueue.add(request);
    }
    


}
