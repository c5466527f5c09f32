/*
 * Runs the app's launch sequence. On API 23 and above, onCreate asks for runtime permissions
 * through PermissionHelper and calls initApp once they are held; on older devices it calls initApp
 * directly. initApp fetches the product list, then calls showSplashAd when the splash caller
 * reports closing, or after a 3-second delay if there is no splash caller. showSplashAd shows the
 * splash ad only after privacy consent, and every path ends in openNextScreen, which finishes this
 * activity and starts the next one. The permission result callbacks forward to the shared
 * permissionManager.
 */
package rentebex.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import app.logdialog.BaseActivity;
import sdk.product.ProductListCallback;
import app.ads.SdkFacade;
import sdk.api.ApiClient;
import sdk.api.PermissionHelper;
import sdk.api.PermissionItem;
import sdk.api.StartupNotifier;
import sdk.api.SplashLauncher;
import sdk.ad.callback.CloseCallback;
import sdk.ad.callback.SdkCall;
import sdk.ad.base.CloseCallbackSetter;
import sdk.core.SdkCore;
import sdk.util.AppUtil;
import sdk.util.DebugLog;
import sdk.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import rentebex.baseframe.kengsdk.R;

/**
 * app前置信息加载启动页面 进行开屏广告调用
 *
 */
public class StartupPageActivity extends BaseActivity {
	/**
	 * Created in onCreate only on API 23 and above; onActivityResult and
	 * onRequestPermissionsResult hand their results to it.
	 */
	public PermissionHelper permissionManager;

	/**
	 * 拉取App产品列表
	 */
	public void fetchAppProductList() {
		// Sends an empty parameter map; ProductListCallback receives the response.
		ApiClient.post("kengsdk/api/getAppProductList",
				new HashMap<String, Object>(),
				new ProductListCallback(),
				"YOUR_API_SECRET");
		// Called straight after the request is issued, without waiting for ProductListCallback.
		StartupNotifier.notifyStartupDone(null);
	}

	public void initApp(){
		Logger.log("initApp");

		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			// Only with debug logging on does it read the permissions declared in the manifest; a
			// null array is logged as unreadable.
			if(DebugLog.enabled){
				// 获取app配置的权限
				PackageManager packageManager = getPackageManager();
				try {
					PackageInfo packageInfo = packageManager
							.getPackageInfo(this.getPackageName(), PackageManager.GET_PERMISSIONS);
					String[] requestedPermissions = packageInfo.requestedPermissions;
					Log.i("name",packageInfo.packageName);
					if (requestedPermissions != null) {
						for (String pername : requestedPermissions) {
						}
					} else {
						Logger.log(("权限配置[无法读取]"));
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
        fetchAppProductList();

		// If the plugin manager supplies a splash caller, the ad waits for that caller's close
		// event; otherwise a fixed 3000 ms delay stands in for it.
		CloseCallbackSetter splashAppCaller = SdkFacade.instance.getPluginManager().getSplashCaller();
		if(splashAppCaller!=null){
			splashAppCaller.setCloseCallback(new CloseCallback(){
				@Override
				public void onClose() {
					Logger.log("启动页关闭");
					StartupPageActivity.this.showSplashAd();
				}
			});
		} else {
			// The Handler is bound to the looper of the thread that calls initApp.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Logger.log("启动页关闭");
					StartupPageActivity.this.showSplashAd();
				}
			}, 3000);
		}
	}


	/**
	 * 启动开屏广告
	 */
	public void showSplashAd(){
		// 仅在已同意隐私协议时展示开屏广告
		if( lib.account.auth.PrefsHelper.hasAgreedPrivacy()){
			// The SDK is told about this activity before the launcher shows the ad into it.
			SdkCore.notifyActivityInit(this);
			Logger.log("开屏广告调起展示");
			// Lazily creates the shared launcher so later calls reuse the same instance.
			if (SplashLauncher.instance==null){
				SplashLauncher.instance = new SplashLauncher();
			}
			// Both onError and onSuccess call openNextScreen, so a failed ad still moves the user
			// on.
			SplashLauncher.instance.showSplash(new SdkCall() {
				@Override
				public void onError(int errorCode, String msg) {
					Logger.log("广告调起展示失败，错误代码："+errorCode+"，错误信息："+msg);
					openNextScreen();
				}
				@Override
				public void onSuccess() {
					Logger.log("广告调起展示成功");
					openNextScreen();
				}
			});
		}else {
			Logger.log("开屏广告：未同意隐私协议，忽略展示");
			openNextScreen();
		}
	}
	
	public void openNextScreen(){
		finish();
		// The default "unuse" applies when the manifest key is absent. Only the exact value "use"
		// starts the activity named by KENG_ACTIVITY; any other value opens
		// AuthenticationActivity.
		if(AppUtil.getManifestValue("KENGSDK_UN_AUTHENTICATION", "unuse").equals("use")){
			// 使用默认入口
			AppUtil.startActivityByName(AppUtil.getMetaString("KENG_ACTIVITY"));
		}else{
			Intent intent = new Intent(this, AuthenticationActivity.class);
			startActivity(intent);
		}
		((Activity) AppUtil.currentContext).overridePendingTransition(R.anim.alpha_anim_in, R.anim.alpha_anim);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rentebex_start_vertical);

		AppUtil.setContext(this);
		setupActivity();
	
        
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
			Logger.log( "请求获取基础权限！" );
			
			ArrayList<PermissionItem> permissions = new ArrayList<PermissionItem>();
			
			// The phone (101) and storage (100) permissions are requested only when the manifest
			// flag is "use"; the internet permission (102) is always added.
			if(AppUtil.getManifestValue("KENGSDK_UN_AUTHENTICATION", "unuse").equals("use")){
				permissions.add(new PermissionItem("电话", Manifest.permission.READ_PHONE_STATE, "为保障您正常使用云朵游戏的服务，确保游戏服务功能的正常运行，优化游戏产品体验，保障您的账号安全，我们会收集您的设备信息、网络身份识别信息和网络环境信息，包括设备ID、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络类型等信息。", 101));
				permissions.add(new PermissionItem("存储空间", Manifest.permission.WRITE_EXTERNAL_STORAGE, "为保障您正常使用云朵游戏的服务，确保游戏服务功能的正常运行，我们需要您允许我们读写你的存储卡，以方便我们临时保存一些用户临时存档数据、以及游戏的扩展内容。", 100));
			}
			permissions.add(new PermissionItem("网络请求", Manifest.permission.INTERNET, "为保障您正常使用云朵游戏的服务，确保游戏服务功能的正常运行，我们需要您允许我们访问网络，使应用得到完整的游戏网络服务（不限于网络存档、网络下载）。", 102));
			
			
			permissionManager = new PermissionHelper(StartupPageActivity.this , permissions);
			
			// The callback is assigned before the permission check so that a grant reported later
			// still reaches initApp.
			permissionManager.callback = new PermissionHelper.Callback() {	
				@Override
				public void onPermissionsReady() {
					Logger.log("权限已应用！");
					StartupPageActivity.this.initApp();
				}
			};
			if( !permissionManager.hasAllPermissions()){
				Logger.log("正在申请基本权限！");
				// 开始申请基本权限
				permissionManager.requestPermissions();

			}else {
				Logger.log("已获得基本权限！");
				initApp();
			}
		}else {
			initApp();
		}


		// 点击弹窗标志
		SdkCore.saveString("k_click_Notice","unclick");
	}
	
	
	
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.permissionManager.onActivityResult(requestCode);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		this.permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
