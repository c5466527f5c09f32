package app.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;

import host.game.GameActivity;
import sdk.ad.callback.AdFallback;
import sdk.ad.callback.AdListener;
import sdk.api.PluginRegistry;
import testsupport.StandIn;

/**
 * Shared setup: the stand-in server's config, which overrides the asset, and the game screen that calls initAds.
 */
public abstract class GameRun extends StandIn {
	static final String CONFIG = "{\"code\":0,\"data\":{\"flags\":{\"IN_REVIEW\":\"0\"},\"strings\":{\"notice\":\"hi\"},"
			+ "\"bools\":{\"EXTRA_AD\":true},\"ads\":{\"placements\":{\"BANNER_AD\":{\"ad_interval\":\"60\"}}}}}";

	@Before
	public void serveConfig() {
		server.reply("kengsdk/api/getAppConfig", CONFIG);
		PluginRegistry.instance.plugins.clear();
		AdManager.adDisplayState = null;
		AdManager.subAdListener = AdManager.rewardAdListener = null;
		AdManager.userConfig = null;
	}

	/** The game's onCreate calls initAds; initSdk has run once a session timer exists. */
	void startGame() {
		SdkFacade.sessionTimer = null;
		Robolectric.buildActivity(GameActivity.class).setup();
		StandIn.await(() -> SdkFacade.sessionTimer != null);
	}

	void initAgain() {
		SdkFacade.sessionTimer = null;
		SdkFacade.getInstance().initAds();
		StandIn.await(() -> SdkFacade.sessionTimer != null);
	}

	List<JSONObject> posts(String path) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String body : server.received(path)) {
			list.add(new JSONObject(body));
		}
		return list;
	}

	/** The game's ad listeners: records each event by name. */
	static class Events implements AdListener, AdFallback {
		List<String> got = new ArrayList<String>();

		public void onShow() { got.add("show"); }
		public void onDataResuest() { got.add("request"); }
		public void onClose() { got.add("close"); }
		public void onClick() { got.add("click"); }
		public void onError(int code, String msg) { got.add("error"); }
		public void onReward() { got.add("reward"); }
	}
}
