/*
 * Process-wide crash reporter. init stores the Context and installs this singleton as the default
 * uncaught-exception handler, keeping the previous handler. On a non-null crash, it puts the app
 * version and every Build field into extraInfo. It then writes the trace of the exception and of
 * each cause, logs a summary, reports it through AdManager, and finally hands the exception on to
 * the previous handler. init has to run before a crash, because uncaughtException reads context.
 */
package sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import app.ads.AdManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * 全局异常处理模块。<br>
 *  当app crash掉时，能够捕获到异常信息，可以用于分析原因<br>
 *
 */
@SuppressLint({"SimpleDateFormat", "ShowToast"})
public class CrashHandler
		implements Thread.UncaughtExceptionHandler {

	public Context context;
	public Map<String, String> extraInfo = new HashMap<String, String>();
	public Thread.UncaughtExceptionHandler defaultHandler;

	public CrashHandler(){
		new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	}

	public static CrashHandler instance = new CrashHandler();

	public static CrashHandler getInstance(){
		return instance;
	}

	/** 注册捕获异常信息的处理器 */
	public void init(Context context){
		this.context = context;

		// Saved before the replacement so the crash can still reach the earlier handler
		// afterwards.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this); // 设置该CrashHandler为程序的默认处理器
	}

	/**
	 * 捕获异常，输出日志并上报，然后交给原来的默认处理器。
	 * */
	@Override
	public void uncaughtException(Thread thread, Throwable ex){

		if(ex != null){
			// 获取版本信息
			PackageManager pm = context.getPackageManager();
			PackageInfo pi;
			try{
				// If the package is not found, the exception is printed and no version entries are
				// added.
				pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
				if(pi != null){
					String versionName = pi.versionName == null ? "null" : pi.versionName;
					String versionCode = pi.versionCode + "";
					extraInfo.put("versionName", versionName);
					extraInfo.put("versionCode", versionCode);
				}
			}
			catch(PackageManager.NameNotFoundException e){
				e.printStackTrace();
			}

			// 反射收集设备参数信息
			Field[] fields = Build.class.getDeclaredFields();
			for(Field f : fields){
				try{
					// Needed because some Build fields may not be public.
					f.setAccessible(true);
					// Build fields are static, so the argument to get is ignored. String.valueOf
					// turns a null value into "null".
					extraInfo.put(f.getName(), String.valueOf(f.get("")));
					Log.d("SampleSDK", f.getName() + ":" + f.get(""));
				}
				catch(IllegalArgumentException e){
					e.printStackTrace();
				}
				catch(IllegalAccessException e){
					e.printStackTrace();
				}
			}

			//使用Writer来获取异常信息；
			StringWriter writer = new StringWriter();
			PrintWriter printWriter = new PrintWriter(writer);
			Throwable cause = ex;
			// Follows getCause links until null, printing each throwable's trace into one string.
			while(cause != null){
				cause.printStackTrace(printWriter);
				cause = cause.getCause();
			}
			printWriter.close();
			String result = writer.toString();

			//拼接异常详情
			StringBuilder sb = new StringBuilder();
			sb.append("游戏包体：" + context.getPackageName() + "\n");
			sb.append("游戏渠道：" + AppUtil.getChannel() + "\n");
			sb.append("游戏版本名：" + AppUtil.getVersionName() + "\n");
			sb.append(AppUtil.getVersionCode() + "\n");
			sb.append(result);

			Log.e("SampleSDKv2", "---------------应用层出现了异常------------\r\n");
			Log.e("SampleSDKv2", "游戏包体：" + context.getPackageName());
			Log.e("SampleSDKv2", "游戏渠道：" + AppUtil.getChannel());
			Log.e("SampleSDKv2", "游戏版本名：" + AppUtil.getVersionName());
			Log.e("SampleSDKv2", "游戏版本号：" + AppUtil.getVersionCode());
			Log.e("SampleSDKv2", result);
			Log.e("SampleSDKv2", "----------------------------------------");

			// The same assembled text fills both of the first two report fields.
			AdManager.reportError("CRASH", sb.toString(), sb.toString(), "游戏闪退", 3);
		}

		// Runs whether or not ex was null, so a previous handler is still called.
		if(defaultHandler != null){
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
