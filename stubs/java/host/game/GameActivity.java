// Stands in for the game that embeds the SDK (the activity KENG_ACTIVITY names): it makes itself current, starts the
// SDK's ads and forwards its lifecycle to SdkFacade.
package host.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.ads.SdkFacade;
import sdk.util.AppUtil;

public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtil.setCurrentActivity(this);
		SdkFacade.getInstance().initAds();
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkFacade.getInstance().onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkFacade.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkFacade.getInstance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkFacade.getInstance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkFacade.getInstance().onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkFacade.getInstance().onRestart();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkFacade.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SdkFacade.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
