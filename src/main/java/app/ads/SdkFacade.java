/*
 * Gives the game one entry point to the SDK, backed mostly by static fields. init wires the
 * forwarders into AdManager and creates the shared objects. initAds loads the remote config and
 * then runs initSdk, which reports a launch event when the stored day differs from today, reloads
 * ads, handles a pending login request and the pay plugins, and creates the listed plugins by
 * reflection. Later calls read ConfigStore and AppContext.configManager for ads, banners and
 * flags, hand callbacks to the login, comment and edit screens through static fields, and pass
 * Activity lifecycle events to PluginRegistry. init has to run first, because getInstance and most
 * methods dereference the statics it fills.
 */
package app.ads;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import app.analytics.AnalyticsTracker;
import sdk.ad.callback.ChannelCallback;
import sdk.ad.callback.CloseCallback;
import sdk.ad.callback.JsonCallback;
import sdk.ad.callback.JsonResultListener;
import sdk.ad.callback.SplashCallback;
import sdk.ad.callback.TextCallback;
import sdk.config.AdConfig;
import sdk.config.BannerConfig;
import sdk.api.AnnouncementLoader;
import sdk.api.ApiClient;
import sdk.api.AppContext;
import sdk.api.AppStoreDownloader;
import app.core.ConfigLoader;
import app.core.ConfigStore;
import sdk.api.DeviceConfig;
import app.core.EventRegistry;
import app.core.PluginManager;
import sdk.api.PluginRegistry;
import sdk.api.ReportCallback;
import sdk.api.SdkHolder;
import app.core.SessionTimer;
import sdk.plugin.ExtraPlugin;
import sdk.ad.adapter.EmptyAdListener;
import app.logdialog.BannerView;
import app.logdialog.DialogView;
import app.model.OrderItem;
import sdk.core.PayManager;
import sdk.core.SdkCore;
import app.plugin.ChannelPlugin;
import app.plugin.NativeAd;
import sdk.ad.base.SimpleAd;
import sdk.util.AppUtil;
import sdk.util.Logger;
import app.dialog.WebViewDialog;
import app.dialog.LoginDialog;
import app.callback.EventCallback;
import app.model.AdConfigHolder;
import sdk.ad.callback.AdLifecycle;
import lib.account.auth.PrefsHelper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import rentebex.activitys.CommentViewActivity;
import rentebex.activitys.EditActivity;
import rentebex.activitys.NoticeAcyivity;
import rentebex.activitys.PayOrderIDExchangeActivity;
import rentebex.baseframe.kengsdk.R;

/**
 * KengSdkFacade
 * sdk外观模式统一对外接口
 *
 */
public class SdkFacade implements ExtraPlugin {
    /**
     * Assigned only by init. getInstance returns it, and initSdk calls isStatisticsEnabled through
     * it.
     */
    public static SdkFacade instance;

    /**
     * Floating views used on test devices only. initAds clears both and recreates them after a
     * delay; the right one is created hidden.
     */
    public static BannerView floatBannerLeft;
    public static BannerView floatBannerRight;

    /**
     * External storage root with a trailing separator, filled by init and used to locate the debug
     * marker file.
     */
    public static String storageDir;
    /**
     * Set by init to whether the marker file exists. It picks the mode label in getSdkInfo and
     * turns on the floating views in initAds.
     */
    public static Boolean debugMode = false;

    public static ConfigStore configStore;
    public static SdkHolder payCore;
    public static PluginManager pluginManager;
    public static AppStoreDownloader packageConfig;
    public static AnnouncementLoader dataStore;

    /**
     * Replaced by a new timer on every initSdk run. stopTimer does nothing while it is still null.
     */
    public static SessionTimer sessionTimer;

    public SdkFacade() {
        Logger.log("KengSDK init start!");
    }

    /**
     * Stores the five forwarders in AdManager's static slots and builds the shared objects.
     * Calling it again replaces every one of them with a new instance.
     */
    public static void init() {
        AdManager.bannerAdListener = new BannerAdForwarder();
        AdManager.mainAdListener = new AdForwarder();
        AdManager.sdkConfig = new RewardAdForwarder();
        AdManager.eventListener = new PayResultForwarder();
        AdManager.globalCallback = new DelegatingCallback();
        configStore = new ConfigStore();
        payCore = new SdkHolder();
        instance = new SdkFacade();
        pluginManager = new PluginManager();
        packageConfig = new AppStoreDownloader("appstore_pkgname.json");
        dataStore = new AnnouncementLoader();

        // Only the presence of this file under the external storage root decides debugMode.
        // File.exists returns false when the file is missing or cannot be reached.
        storageDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
        File debugFlag = new File(storageDir + "android.rentebex.debug.test");

        debugMode = debugFlag.exists();
    }

    /**
     * Static bridge that lets the config listener in initAds start initSdk on the facade it
     * captured.
     */
    public static void runInit(SdkFacade facade) {
        facade.initSdk();
    }

    // 获取单例对象
    public static SdkFacade getInstance() {
        return instance;
    }

    /**
     * Fixed version string that getSdkInfo embeds in its label.
     */
    public static String getSdkVersion() {
        return "1.8.3";
    }

    // 输出SDK版本和模式
    public static String getSdkInfo() {
        String info = "KengSDK[" + getSdkVersion() + "|" + (debugMode ? "测试模式" : "正式模式") + "]";
        Logger.log(info);
        return info;
    }

    public BannerConfig getPlacement(String key) {
        return configStore.getBannerConfig(key);
    }

    public void stopTimer() {
        if (sessionTimer != null) {
            sessionTimer.stop();
        }
    }

    public AnnouncementLoader getDataStore() {
        return dataStore;
    }

    public AppStoreDownloader getPackageConfig() {
        return packageConfig;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Boolean getDebugMode() {
        return debugMode;
    }

    /**
     * Reads versionCode from the package of the current activity. If the package lookup throws,
     * the stack trace is printed and 0 is returned.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = AppUtil.currentActivity.getPackageManager()
                    .getPackageInfo(AppUtil.currentActivity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Statistics count as enabled when the app-key meta entry holds any value other than "close".
     * A missing entry defaults to "close", so it gives false.
     */
    public Boolean isStatisticsEnabled() {
        String appKey = AppUtil.getMetaString("KENG_V3_APPKEY", "close");
        boolean enabled = !"close".equals(appKey);
        return enabled;
    }

    // 是否支持KengSDK V3统计（与isStatisticsEnabled相同）
    public Boolean isV3Supported() {
        return isStatisticsEnabled();
    }

    // 初始化Sdk
    public final void initSdk() {
        PrefsHelper.reset();

        // The new-user marker is stored per device id. When nothing is stored yet, "new" is what
        // gets reported.
        String sdk_new_key = "sdk_new_" + AppUtil.getDeviceId();
        String newKey = SdkCore.getString(sdk_new_key);
        if (newKey == null) {
            newKey = "new";
        }

        // 用户数据
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        long currentTime = System.currentTimeMillis();
        String dateStr = format.format(new Date(currentTime));

        // The last reported day is also keyed per device id. Comparing it with today's yyyy-MM-dd
        // string means a second launch on the same day only logs "[reported]". ReportCallback is
        // given today's string.
        String old_day_key = "old_day_" + AppUtil.getDeviceId();
        String oldDateStr = SdkCore.getString(old_day_key);
        Logger.log("[report]" + dateStr + "," + oldDateStr);

        if (!dateStr.equals(oldDateStr)) {
            String message = "[report upload]" + newKey;
            Logger.log(message);

            HashMap<String, Object> parameters = new HashMap<String, Object>();
            ReportCallback callback = new ReportCallback(dateStr);
            // With statistics enabled, the event goes to the secure base URL with the app key and
            // numeric count and value. Otherwise it goes to a relative path, with an action field
            // in place of key and count sent as the string "1".
            if (instance.isStatisticsEnabled()) {
                parameters.put("key", newKey);
                parameters.put("count", 1);
                parameters.put("value", 0);
                String url = new StringBuilder()
                        .append(ApiClient.secureBaseUrl)
                        .append("statistics/nl/report/event")
                        .toString();
                String api = AppUtil.getMetaString("KENG_V3_APPKEY");
                ApiClient.post(url, parameters, callback, api);
            } else {
                parameters.put("action", newKey);
                parameters.put("count", "1");
                ApiClient.post("statistics/api/reportClientAction", parameters, callback, "YOUR_API_SECRET");
            }
        } else {
            Logger.log("[reported]");
        }

        // 重置必要的数据
        AppContext.configManager.cleanup();
        // cleanup runs just before loadAds, so every initSdk run rebuilds the ads from cleared
        // state.
        AppContext.configManager.loadAds();

        // A fresh timer on each run; stopTimer acts on the latest one only.
        sessionTimer = new SessionTimer();

        // The login branch runs only when the meta value is exactly "use". Inside it, a stored
        // flag of 1 means a login was requested. The flag is reset to 0 before isLoggedIn runs, so
        // each request is handled once.
        if (AppUtil.getMetaString("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) {
            // 如果需要登录接口
            boolean needKengSdkLogin = false;
            int flag = SdkCore.getInt("isNeedKengSdkLogin");
            if (flag == 1)
                needKengSdkLogin = true;

            if (needKengSdkLogin) {
                SdkCore.saveInt("isNeedKengSdkLogin", 0);
                isLoggedIn();
            }
        }

        // Pay plugins are initialized only when this meta entry is "use"; the default "unuse"
        // skips the step.
        String usePayCore = AppUtil.getMetaString("KENGSDK_INIT_PAY_CORE", "unuse");
        if (usePayCore.equals("use")) {
            PayManager.initPayPlugins(payCore.pluginList.getPayPluginNames());
        }


        // The plugin names are joined with commas, the trailing comma is cut, and the result is
        // split again. For example, keys a and b give "a,b," then "a,b" then ["a","b"]. An empty
        // map gives "", which splits to one empty key; that key is skipped unless pluginClasses
        // maps the empty name.
        Map<String, String> pluginNames = pluginManager.config.pluginNames;
        String[] pluginKeys = null;
        if (pluginNames != null) {
            String names = "";
            Set<String> keys = pluginNames.keySet();
            for (String key : keys) {
                names = names + key + ",";
            }
            if (names.length() != 0)
                names = names.substring(0, names.length() - 1);

            pluginKeys = names.split(",");
        }

        // 初始化插件
        Logger.log("开始初始插件");
        if (pluginKeys != null) {
            SimpleAd plugin;
            // Each key is mapped to a class name through the loader's pluginClasses. The class is
            // built through its first public constructor with no arguments. A missing class or
            // failed construction leaves plugin null, and the loop goes on to the next key.
            for (int i = 0; i < pluginKeys.length; i++) {
                String name = pluginKeys[i];
                Map<String, String> pluginClasses = PluginManager.loader.config.pluginClasses;
                String className = pluginClasses == null ? null : pluginClasses.get(name);
                Logger.log("初始化:" + name + ":" + className);
                if (className != null) {
                    plugin = null;
                    try {
                        Class<?> clazz = null;
                        clazz = Class.forName(className);
                        Constructor<?>[] constructors = clazz.getConstructors();
                        Constructor<?> constructor = constructors[0];
                        try {
                            plugin = (SimpleAd) constructor.newInstance();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        Logger.log("拓展插件类不存在：" + className);
                    }
                    // A created plugin is stored in AdManager.initializers under its class name,
                    // so a class listed under two keys keeps only the later instance. Each plugin
                    // is initialized with the shared globalCallback.
                    if (plugin != null) {
                        AdManager.initializers.put(className, plugin);
                        plugin.onInit(AdManager.globalCallback);
                    }
                    // Plugins that also implement ExtraPlugin join PluginRegistry, which is where
                    // the lifecycle methods below send their calls.
                    if (plugin != null && plugin instanceof ExtraPlugin) {
                        PluginRegistry.getInstance().plugins.add((ExtraPlugin) plugin);
                    }
                }
            }
        }

        // The edit slots are cleared, so text, limit and callbacks from an earlier showEdit do not
        // carry over into this session.
        editCallback = null;
        editListener = null;
        editContent = null;
        editLimit = 0;
        // After 500 ms, and only if no native ad is set yet, the class named by the
        // NATIVEAD_CLASSID meta entry is created by reflection. It is initialized with an
        // EmptyAdListener and stored as AdManager.adDisplayState. An empty or missing entry only
        // logs a warning, and a missing class only logs its name.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (AdManager.adDisplayState == null) {
                    NativeAd plugin = null;
                    String classId = AppUtil.getMetaString("NATIVEAD_CLASSID");
                    if (classId != null && !classId.isEmpty()) {
                        try {
                            Class<?> clazz = Class.forName(classId);
                            Constructor<?>[] constructors = clazz.getConstructors();
                            Constructor<?> constructor = constructors[0];
                            try {
                                plugin = (NativeAd) constructor.newInstance();
                            } catch (InstantiationException e) {
                                e.printStackTrace();
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            } catch (InvocationTargetException e) {
                                e.printStackTrace();
                            }
                        } catch (ClassNotFoundException e) {
                            Logger.log("广告类不存在：" + classId);
                        }
                    } else {
                        Logger.warn("当前渠道无原生广告");
                    }
                    if (plugin != null) {
                        plugin.onInit(new EmptyAdListener());
                        AdManager.adDisplayState = plugin;
                    }
                }
            }
        }, 500);
    }

    // 隐私政策
    public static void showPrivacyPolicy() {
        // The page opens on the UI thread through runOnUiThread, so this can be called from any
        // thread while a current activity exists.
        Activity activity = (Activity) AppUtil.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewDialog.createAlert("file:///android_asset/sxk_private.html", "【示例工作室】隐私协议");
            }
        });
    }

    // 客户协议
    public static void showUserAgreement() {
        // Same as showPrivacyPolicy, but for the bundled user agreement page.
        Activity activity = (Activity) AppUtil.currentActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewDialog.createAlert("file:///android_asset/sxk_public.html", "【示例工作室】用户协议");
            }
        });
    }

    // 初始化广告联盟
    public void initAds() {
        // 如果已经创建了旧的初始化窗体对象，则先释放对象
        floatBannerLeft = null;
        // Both floating views are dropped first, so on runs outside debug mode they stay null.
        floatBannerRight = null;

        if (debugMode) {
            Logger.debug("当前为测试设备");
            // On test devices, after one second, the views are placed at y 50: the left at x 50,
            // the right at screen width minus 270. On a 1080-pixel-wide display that puts the
            // right one at x 810. Nothing is created if the activity is finishing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 创建开发测试使用的广告展示浮窗对象
                    Display display = ((WindowManager) AppUtil.currentActivity.getSystemService("window"))
                            .getDefaultDisplay();
                    int w = display.getWidth();

                    Activity activity = (Activity) AppUtil.currentActivity;
                    if (!activity.isFinishing()) {
                        int x = 50;
                        int y = 50;
                        floatBannerLeft = new BannerView(activity, x, y);
                        x = w - 270;

                        floatBannerRight = new BannerView(activity, x, y);
                        // 默认不显示，仅调试使用
                        floatBannerRight.setVisibility(View.GONE);
                    }
                }
            }, 1000);
        }

        // Both outcomes of the config load lead into initSdk, so initialization goes ahead whether
        // the loader answers with data or only with a message.
        JsonResultListener listener = new JsonResultListener() {
            @Override
            public void onSuccess(JSONObject response) {
                SdkFacade.runInit(SdkFacade.this);
            }

            @Override
            public void onMessage(String msg) {
                SdkFacade.runInit(SdkFacade.this);
            }
        };
        ConfigLoader.load(listener);
    }

    /**
     * 判断支付SDK的支付核心功能是否初始化完成
     *
     * @return 是否初始化完成
     */
    public boolean isPayInitialized() {
        // Pay counts as initialized once PayManager holds a primary pay object.
        return PayManager.primaryPay != null;
    }

    /**
     * 返回是否处于审核状态
     */
    public boolean isInReview() {
        ConfigStore store = configStore;
        String key = "IN_REVIEW";
        String value = null;
        if (store.flags.containsKey(key)) {
            value = store.flags.get(key);
        }
        // An absent or null IN_REVIEW flag counts as in review. A stored value then counts only if
        // it is exactly "1", so "0" or "yes" gives false.
        if (value == null) {
            return true;
        }
        return "1".equals(value);
    }

    /**
     * 返回支付能力的可用性
     *
     * @return 是否可用
     */
    public Boolean isPayAvailable() {
        // Without an analytics tracker, pay is reported as unavailable.
        AnalyticsTracker tracker = AdManager.analyticsTracker;
        if (tracker != null) {
            return tracker.isAvailable();
        }
        return false;
    }

    /**
     * 获取当前支付的测试模式，测试模式过程中支付金额为0.01元
     */
    public boolean isTestPayMode() {
        Logger.log("测试面板输出当前是否为测试支付（测试支付会修改支付金额为0.01）："
                + DialogView.testPayMode);
        return DialogView.testPayMode;
    }

    // 显示广告
    public void showAd(String key) {
        AppContext.configManager.showAdOfType(key, "ad");
    }

    // 显示横幅
    public void showBanner(String key) {
        // A new banner is requested only while none is showing, so repeated calls keep the first
        // banner whatever key they pass.
        if (AppContext.configManager.bannerAd == null) {
            AppContext.configManager.showAdOfType(key, "banner");
        }
    }

    public void closeBanner() {
        AppContext cm = AppContext.configManager;
        // Clearing the reference after closing lets the next showBanner create a new banner. With
        // no banner showing, nothing happens.
        if (cm.bannerAd != null) {
            cm.bannerAd.onClose();
            cm.bannerAd = null;
        }
    }

    // 显示视频广告
    public void showRewardVideo(String key) {
        // When the debug meta entry is "debug", the reward forwarder's onReward is called at once
        // and no ad is shown. Otherwise a null key is ignored.
        String debug = AppUtil.getMetaString("KENGSDK_DEBUG");
        if ("debug".equals(debug)) {
            AdManager.sdkConfig.onReward();
        } else {
            String msg = "输出从游戏那边传过来的广告位：" + key;
            Logger.log(msg);
            if (key != null)
                AppContext.configManager.showAdOfType(key, "video");
        }
    }

    public Boolean isBannerReady(String key) {
        String debug = AppUtil.getMetaString("KENGSDK_DEBUG");
        // In debug meta mode every key reports ready, without asking the ad manager.
        if ("debug".equals(debug)) {
            String msg = "输出游戏传入的广告位可用性：" + key + ":DEBUG模式";
            Logger.log(msg);
            return true;
        } else {
            String msg = "输出游戏传入的广告位可用性：" + key + ":" + AppContext.configManager.isAdReady(key);
            Logger.log(msg);
            return AppContext.configManager.isAdReady(key);
        }
    }

    /**
     * Sets the placement's showCount back to 0; unknown keys are ignored.
     */
    public void resetPlacement(String key) {
        AdConfig placement = AppContext.configManager.adManager.findAd(key);
        if (placement != null) {
            placement.showCount = 0;
        }
    }

    /**
     * A known ad placement defers to its checker, using the placement id. Any other key falls back
     * to a stored boolean in ConfigStore, and a key found in neither gives false.
     */
    public Boolean isPlacementReady(String key) {
        AdConfig placement = AppContext.configManager.adManager.findAd(key);
        if (placement != null) {
            return placement.checker.isReady(placement.getId());
        } else {
            ConfigStore store = configStore;
            boolean has = store.boolValues.containsKey(key);
            return has ? store.boolValues.get(key) : Boolean.FALSE;
        }
    }

    /**
     * Returns the stored string, or defaultValue when the key is absent or mapped to null.
     */
    public String getConfig(String key, String defaultValue) {
        ConfigStore store = configStore;
        String value = null;
        if (store.strings.containsKey(key)) {
            value = store.strings.get(key);
        }
        if (value != null)
            return value;
        else
            return defaultValue;
    }

    // 登录
    public boolean isLoggedIn() {
        // Logged in when any channel plugin's onLogin answers true; a null answer counts as no.
        // Otherwise the result is whether the loader has the "login" plugin enabled.
        ArrayList<ChannelPlugin> listeners = PayManager.listeners;
        if (listeners.size() != 0) {
            Iterator<ChannelPlugin> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ChannelPlugin listener = iterator.next();
                if (listener != null && listener.onLogin() != null && listener.onLogin()) {
                    return true;
                }
            }
        }

        return PluginManager.loader.isPluginEnabled("login");
    }

    /**
     * Makes the same channel-plugin check as isLoggedIn but skips the loader fallback, so with no
     * plugin answering true it gives false.
     */
    public boolean hasLoginHandler(SplashCallback callback) {
        ArrayList<ChannelPlugin> listeners = PayManager.listeners;
        if (listeners.size() != 0) {
            Iterator<ChannelPlugin> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ChannelPlugin listener = iterator.next();
                if (listener != null && listener.onLogin() != null && listener.onLogin()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 登录：先交给处理登录的渠道插件，其结果经 PrefsHelper.loginCallback 回到 callback；
     * 没有则打开账号登录框，结果经 AdConfigHolder.eventCallback 记下，登录框（含实名认证）关闭后回到 callback。
     */
    public void login(final SplashCallback callback) {
        // The lifecycle object is set before either path starts: start maps to success, and stop
        // to failure with code -1.
        PrefsHelper.loginCallback = new AdLifecycle() {
            @Override
            public void start() {
                callback.onSuccess();
            }

            @Override
            public void stop() {
                callback.onError(-1, "登录失败");
            }
        };
        if (!hasLoginHandler(callback)) {
            // A one-element array lets the event listener set a flag that the dismiss listener
            // reads later. It stays false unless onLogin fires before the dialog closes, so
            // closing without a login passes false to PrefsHelper.onLoginResult.
            final boolean[] loggedIn = {false};
            AdConfigHolder.eventCallback = new EventCallback() {
                @Override
                public void onLogin() {
                    loggedIn[0] = true;
                }

                @Override
                public void onError() {
                }
            };
            new LoginDialog().dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    PrefsHelper.onLoginResult(loggedIn[0]);
                }
            });
        }
    }

    public void openNotice() {
        Intent intent = new Intent(AppUtil.currentActivity, NoticeAcyivity.class);
        AppUtil.currentActivity.startActivity(intent);
    }

    // 打开更多游戏列表
    public void openMoreGame() {
        // Stops at the first channel plugin that reports it handled the request. If none does,
        // nothing happens.
        ArrayList<ChannelPlugin> listeners = PayManager.listeners;
        if (listeners.size() != 0) {
            Iterator<ChannelPlugin> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ChannelPlugin listener = iterator.next();
                if (listener != null && listener.onOpenMoreGame()) {
                    break;
                }
            }
        }
    }

    public void openComment(String levelKey, String group, String token, CloseCallback callback) {
        // The close callback is kept in the static commentCallback, so a later call overwrites it.
        // The token itself is masked in the log.
        commentCallback = callback;
        String msg = "~~~~~~~输出游戏传过来的token:" + (token != null ? "******" : "null");
        Logger.log(msg);

        Intent intent = new Intent(AppUtil.currentActivity, CommentViewActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("levelKey", levelKey);
        intent.putExtra("group", group);
        Activity ac = (Activity) AppUtil.currentActivity;
        ac.startActivity(intent);
        ac.overridePendingTransition(R.anim.comment_enter, R.anim.comment_exit);
    }

    /**
     * Static slots filled by showEdit and openComment. Each new call overwrites them, and initSdk
     * clears the edit ones.
     */
    public static CloseCallback editCallback;
    public static CloseCallback commentCallback;
    public static TextCallback editListener;
    public static String editContent;
    public static int editLimit;

    // 编辑
    public void showEdit(String text, int limit, CloseCallback callback, TextCallback listener) {
        // The text, limit and both callbacks are stored before EditActivity starts.
        editContent = text;
        editLimit = limit;
        editCallback = callback;
        editListener = listener;

        Intent intent = new Intent(AppUtil.currentActivity, EditActivity.class);
        AppUtil.currentActivity.startActivity(intent);
        ((Activity) AppUtil.currentActivity).overridePendingTransition(R.anim.activityopen_anim, 0);
    }

    // 弹出框
    public void showConfirmDialog(String title, String info, int id, ChannelCallback callback) {
        // Confirmation dialog with fixed confirm and cancel labels; the id and callback are passed
        // along unchanged.
        DeviceConfig.dialogs.showConfirm(title, info, "确定", "取消", id, callback);
    }

    // 发货id
    public void deliverOrder(int orderId) {
        // When the id matches a local pending order, the order list opens only if some order is in
        // state 0 or 2. For example, orders all in state 1 only log a message. Ids with no local
        // order go to SdkHolder's deliverOrder.
        OrderItem order = SdkCore.findPendingOrder(orderId);
        if (order != null) {
            Logger.log("订单数据:" + SdkCore.orders);
            boolean hasPending = false;
            Iterator<OrderItem> orders = SdkCore.orders.iterator();
            while (orders.hasNext()) {
                OrderItem o = orders.next();
                if (o.state == 0 || o.state == 2) {
                    hasPending = true;
                    break;
                }
            }
            if (hasPending) {
                Logger.log("调起订单列表");
                PayOrderIDExchangeActivity.openActivity();
            } else {
                Logger.log("当前没有未发放道具的订单！");
            }
        } else {
            SdkHolder.instance.deliverOrder(orderId);
        }
    }

    public void registerEventListener(JsonCallback listener) {
        // Listeners are added to the shared EventRegistry instance rather than kept on this
        // facade.
        EventRegistry.instance.register(listener);
    }

    /**
     * Lifecycle calls reach every ExtraPlugin registered in PluginRegistry (initSdk, AdManager, PayManager, SdkCore).
     */
    @Override
    public void onStart() {
        Logger.log("onStart");
        PluginRegistry.getInstance().onStart();
    }

    @Override
    public void onResume() {
        Logger.log("onResume");
        PluginRegistry.getInstance().onResume();
    }

    @Override
    public void onPause() {
        Logger.log("onPause");
        PluginRegistry.getInstance().onPause();
    }

    @Override
    public void onStop() {
        Logger.log("onStop");
        PluginRegistry.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        Logger.log("onDestroy");
        PluginRegistry.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        Logger.log("ononRestartResume");
        PluginRegistry.getInstance().onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.log("onActivityResult");
        // The request code, result code and intent are passed to the registry unchanged.
        PluginRegistry.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.log("onRequestPermissionsResult");
        // The permission arrays are passed to the registry as received.
        PluginRegistry.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
