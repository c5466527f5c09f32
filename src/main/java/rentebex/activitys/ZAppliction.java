/*
 * Sets the shared context at application start. In the app's main process, or when the process
 * name can't be read, it runs the SDK modules' setup in a fixed order and then logs details about
 * the app. initSdks performs those setup steps in sequence. logAppInfo writes package, channel,
 * signature and network details to the log and, in debug mode, checks each content provider's
 * authority against the package name.
 */
package rentebex.activitys;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Process;

import c.o.a_2;

import app.logdialog.BaseApplication;
import sdk.api.DeviceConfig;
import sdk.api.OrderManager;
import sdk.api.SdkHolder;
import sdk.api.ConfigManager;
import app.ads.AdManager;
import sdk.util.CrashHandler;
import sdk.util.DebugLog;
import sdk.util.AppUtil;
import sdk.util.Logger;
import app.ads.SdkFacade;
import sdk.core.SdkCore;

/**
 * 应用初始化入口
 *
 */
public class ZAppliction extends BaseApplication {


	/**
	 * Steps run in the order written. SdkCore.initPrefs comes before loadOrders and loadAccount,
	 * and logAppInfo runs last, after SdkFacade has been initialised, because it queries
	 * SdkFacade.
	 */
	public final void initSdks(){
		a_2.b(AppUtil.getInitParam());
		SdkCore.initPluginMap();
		CrashHandler.getInstance().init(this);
		SdkFacade.init();
		SdkCore.initPrefs(this);
		d.c.a.c_2.a().a(this);
		SdkHolder.init();
		ConfigManager.load();
		AdManager.init();
		DeviceConfig.init();
		OrderManager.init();
		SdkCore.loadOrders();
		SdkCore.loadAccount();
		this.logAppInfo();
	}

	/**
	 * 输出app详细信息
	 */
	public final void logAppInfo(){
		// Runs first because DebugLog.enabled gates the provider check further down.
		DebugLog.detectDebugFlag();

		Logger.log("应用启动[" + Process.myPid() + "]");
		PackageInfo pkg = null;
		try {
			pkg = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// This label is logged when the package info couldn't be read.
		String name = "未知应用";
		if (pkg != null) {
			name = pkg.applicationInfo.loadLabel(this.getPackageManager()).toString();
		}
		Logger.log("应用名称[" + name + "]");
		Logger.log("APPID[" + AppUtil.getMetaString("KENG_APPID")+ "]");
		Logger.log("渠道[" + AppUtil.getMetaString("KENG_CHANNEL") + "]");
		Logger.log("TARGETSDK[" + this.getApplicationInfo().targetSdkVersion + "]");
		Logger.log("VERSIONCODE[" + AppUtil.getVersionCode() + "]");
		Logger.log("PKG[" + this.getPackageName() + "]");
		Logger.log("APPSHA1[" + AppUtil.getSha1()+ "]");
		Logger.log("APPSHA256[" + AppUtil.getSha256() + "]");
		SdkFacade.getSdkInfo();
		Logger.log("KengSDK版本[" + "1.8.3" + "(v2)]");
		Logger.log("网络状态[" + AppUtil.getNetworkState() + "]");
		Logger.log("KengSDKV3支持["+ SdkFacade.getInstance().isV3Supported()+"]");
		// 检查关键配置
		if(DebugLog.enabled){
			try {
				PackageInfo  packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_PROVIDERS);
				ProviderInfo[] providers  =packageInfo.providers;
				if (providers!=null){
					for (ProviderInfo provider:providers){
						String providerAuth = provider.authority;
						Logger.log("PROVIDERS[" + providerAuth + "|"+provider.name + "]");
						// Flags any authority that doesn't contain the package name. With package
						// com.x, "com.x.fileprovider" passes but "other.provider" raises an alert.
						if(providerAuth.indexOf(this.getPackageName())==-1){
							Logger.alert("发现providers的规则没有包含你的包名，请定位："+providerAuth,"每个providers只能有一个authority名，如果有多个相同的，会导致其中一个包体无法安装，请联系技术定位！");
						}
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Keeps a context that is already set instead of replacing it.
		if(AppUtil.getContext() == null){
			AppUtil.setContext(this);
		}

		//获取当前进程名
		String processName = AppUtil.getProcessName(this, android.os.Process.myPid());
		Logger.log("ZAppliction onCreate from " + processName);
		// A null process name counts as the main process; any other process, such as one named
		// "com.x:remote", skips SDK setup.
		if(processName == null || processName.equals(this.getPackageName())){
			this.initSdks();
		}
	}
}
