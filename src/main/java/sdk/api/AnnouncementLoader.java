/*
 * Fetches the announcement list when an instance is built, posting an empty parameter map through
 * ApiClient.post. The two public fields fill in later, from the success callback, so callers must
 * wait for that callback before reading them.
 */
package sdk.api;

import app.model.AdConfigJson;
import sdk.ad.callback.JsonResultListener;
import sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告加载器
 */
public class AnnouncementLoader {
	public JSONArray announcements;
	public ArrayList<AdConfigJson> announcementItems = new ArrayList<AdConfigJson>();
	
	public AnnouncementLoader(){
		Map<String, Object> map = new HashMap<String, Object>();
		ApiClient.post("kengsdk/api/getAnnouncementList", map, new JsonResultListener(){

			@Override
			public void onMessage(String message) {
				Logger.error("公告内容获取失败："+message);
			}

			@Override
			public void onSuccess(JSONObject json) {
				Logger.info("公告内容："+json.toString());
				try {
					// Only a reply with code 0 is parsed; any other code leaves announcements null
					// and the list empty.
					if(json.getInt("code") == 0){
						announcements = json.getJSONArray("data");
						for(int i = 0; i < announcements.length(); i++){
							announcementItems.add(new AdConfigJson(announcements.getJSONObject(i)));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}}, "YOUR_SIGN_KEY");
	}
}
