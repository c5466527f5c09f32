/*
 * Records app analytics. init stores the context and the app and channel ids, sets up the core
 * components and lifecycle tracking, and sets initialized; until then every on* method only logs
 * an error. Most on* methods build a Payload of apiType, domain, action, service and data fields
 * and send it to processingHandler, which runs on its own thread: message 102 goes at once, while
 * account updates go as a delayed 103 so a newer update within two seconds replaces the pending
 * one. onEvent instead runs an EventReportTask on the CryptoUtils worker. init and each on* method
 * catch Throwable and pass it to CrashLogger rather than throwing to the app.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import app.analytics.Account;
import app.analytics.Mission;
import app.analytics.VirtualCurrency;
import app.common.text.format.MessageFormatter;

public final class TrackingSdk implements Backend {

    /**
     * Set by the constructor, so any new TrackingSdk replaces it; volatile lets the double-checked
     * getInstance see a fully set reference.
     */
    public static volatile TrackingSdk instance;

    /**
     * Set only at the end of the one-time setup in init; the on* methods read it and otherwise
     * just log.
     */
    public static volatile boolean initialized;
    /**
     * Taken from the init argument; channelId is then replaced by the asset value or "Default" as
     * init resolves it.
     */
    public static String appId;
    public static String channelId;
    public static LifecycleCallbacks lifecycleCallbacks;
    /**
     * Set once the lifecycle callbacks are registered or the activity manager proxy is installed;
     * the callback branch checks it to avoid a second registration.
     */
    public static boolean lifecycleRegistered;
    public static boolean hookReady;


    public static final HandlerThread processingThread;

    public static Handler processingHandler;
    public static Handler pauseHandler = null;
    public static final HandlerThread pauseEventThread;

    static {
        // Runs at class load: each handler is bound to the looper of its own HandlerThread, so
        // payload messages and pause events are handled off the caller's thread and in order
        // within each thread.
        processingThread = new HandlerThread("ProcessingThread");
        // start must precede getLooper, which returns null for a thread that is not alive.
        processingThread.start();
        processingHandler = new ProcessingHandler(processingThread.getLooper());
        pauseEventThread = new HandlerThread("PauseEventThread");
        pauseEventThread.start();
        pauseHandler = new PauseEventHandler(pauseEventThread.getLooper());
    }


    /**
     * Mutable bag of named fields such as apiType, domain, action, service and data, carried as
     * Message.obj to the processing handler.
     */
    public static class Payload {
        public Payload() {
            this.fields = new HashMap<String, Object>();
        }

        public HashMap fields;
    }

    /**
     * Public, and it overwrites the shared instance, so getInstance afterwards returns the newest
     * object.
     */
    public TrackingSdk() {
        instance = this;
    }

    /**
     * The unsynchronized check skips locking once an instance exists; the inner check stops two
     * threads that both saw null from creating two.
     */
    public static TrackingSdk getInstance() {
        if (instance == null) {
            synchronized (TrackingSdk.class) {
                if (instance == null) {
                    instance = new TrackingSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the context that init stored in CoreBridge, or null if reading it throws.
     */
    public final Context getContext() {
        try {
            return CoreBridge.context;
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * Reads CoreBridge.context rather than the parameter, so init must store the context first. On
     * API 14 and later it registers LifecycleCallbacks with the Application obtained from that
     * context, whether it is an Activity or the Application itself; any other context type
     * registers nothing. Below API 14 it swaps the activity manager singleton for a proxy that
     * reports calls to an ActivityHookCallback; errors are swallowed on the first path and logged
     * on the second.
     */
    public final void registerLifecycleCallbacks(final Context context) {
        if (CryptoUtils.isSdkAtLeast(Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
            Application application = null;
            try {
                if (CoreBridge.context instanceof Activity) {
                    application = ((Activity) CoreBridge.context).getApplication();
                } else if (CoreBridge.context instanceof Application) {
                    application = (Application) CoreBridge.context;
                }
                // Checking lifecycleRegistered keeps a repeat call from adding a second callback
                // object that would receive every lifecycle event again.
                if (application != null && !lifecycleRegistered) {
                    lifecycleCallbacks = new LifecycleCallbacks();
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleRegistered = true;
                }
            } catch (Throwable ignored) { }
        } else {
            // Older platforms: wrap the system activity manager in a proxy to observe its calls
            ActivityHookCallback callback = new ActivityHookCallback(this, context);
            try {
                // Reads the static gDefault field, wraps its current value in a proxy implementing
                // IActivityManager that forwards through ActivityManagerHook, then writes the
                // proxy back.
                Class<?> activityManagerNative = Class.forName("android.app.ActivityManagerNative");
                Field defaultField = activityManagerNative.getDeclaredField("gDefault");
                defaultField.setAccessible(true);
                // The real manager; the proxy forwards to it, so it must be read before the field
                // is overwritten.
                Object defaultManager = defaultField.get(null);
                Class<?> activityManagerInterface = Class.forName("android.app.IActivityManager");
                Object proxy = Proxy.newProxyInstance(activityManagerNative.getClass().getClassLoader(), new Class[]{activityManagerInterface},
                        new ActivityManagerHook(callback, defaultManager));
                // Replaces the field for the whole process, so later calls through the default
                // manager pass through the hook.
                defaultField.set(null, proxy);
                lifecycleRegistered = true;
            } catch (Throwable e) {
                Logger.log(MessageFormatter.format("registerActivityLifecycleListener ").append(e.getMessage()).toString(), Log.ERROR);
            }
        }
    }

    /**
     * Null context, missing INTERNET permission or null config only log. Otherwise the first
     * successful call does the setup, and every call that passes these checks, including later
     * ones, queues an InitTask.
     */
    public void init(Context context, String appId, String channelId, Config config) {
        try {
            if (context == null) {
                Logger.log("Init failed Context is null", Log.INFO);
            }else if (CryptoUtils.hasPermission(context, "android.permission.INTERNET")) {
                if (config == null) {
                    Logger.log("Failed to initialize!", Log.ERROR);
                } else {
                    try {
                        if (!initialized) {
                            // Stores the application context rather than the passed one, so a
                            // passed Activity is not held by the static field;
                            // registerLifecycleCallbacks reads this value.
                            CoreBridge.context = context.getApplicationContext();
                            TrackingSdk.appId = appId;
                            TrackingSdk.channelId = channelId;
                            String assetChannelId = null;
                            InputStream is = null;
                            try {
                                is = context.getAssets().open("ChannelConfig.json");
                                // The buffer is sized by available() and filled with a single
                                // read; a count of 0 or less, a missing asset or a missing key all
                                // leave assetChannelId null.
                                byte[] buffer = new byte[is.available()];
                                int length = is.read(buffer);
                                if (length > 0) {
                                    String value = new String(buffer);
                                    JSONObject json = new JSONObject(value);
                                    assetChannelId = json.getString("td_channel_id");
                                }

                            } catch (Throwable ignored) {

                            } finally {
                                try {
                                    if (is != null) {
                                        is.close();
                                    }
                                } catch (Throwable ignored) {
                                }
                            }

                            // Precedence: a non-blank asset value, then the channelId argument,
                            // then "Default"; with no asset and an argument of "  " the result is
                            // "Default".
                            TrackingSdk.channelId = CryptoUtils.isBlank(assetChannelId) ? TrackingSdk.channelId : assetChannelId;
                            TrackingSdk.channelId = !CryptoUtils.isBlank(TrackingSdk.channelId) ? TrackingSdk.channelId : "Default";
                            // A blank appId returns before initialized is set and before any
                            // InitTask is queued, so a later init call runs the whole setup again.
                            if(CryptoUtils.isBlank(TrackingSdk.appId)) {
                                Logger.log("[SDKInit] TD AppId is null", Log.ERROR);
                                return;
                            }
                            // CoreBridge and ConfigManager get the resolved ids before lifecycle
                            // registration, and initialized is set last, so if any step throws the
                            // flag stays false and the next call retries.
                            CoreBridge.init(TrackingSdk.appId, TrackingSdk.channelId, config);
                            ConfigManager.get().init(TrackingSdk.appId, TrackingSdk.channelId, config);
                            registerLifecycleCallbacks(context);
                            initialized = true;
                        }
                        // Runs on the single CryptoUtils worker, after any task queued there
                        // earlier.
                        CryptoUtils.execute(new InitTask(this, config));
                    } catch (Throwable e) {
                        Logger.log("[SDKInit] Failed to initialize!", Log.INFO);
                        e.printStackTrace();
                        CrashLogger.postThrowable(e);
                    }
                }

            }else{
                Logger.log("[SDKInit] Permission \"android.permission.INTERNET\" is needed.", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * After validating and logging, hands the event to EventReportTask on the CryptoUtils worker
     * rather than to processingHandler, so events keep their submission order among themselves.
     */
    public void onEvent(Context context, String eventId, String eventLabel, Map eventMap, Config config) {
        try {
            if (initialized) {
                if (TextUtils.isEmpty(eventId)) {
                    Logger.log("onEvent()# event id is empty.", Log.ERROR);
                } else {
                    StringBuilder messageBuilder = (new StringBuilder()).append("onEvent being called! eventId: ").append(eventId);
                    // The label is left out of the log when config.type is 3; a null config throws
                    // here, and the error goes to CrashLogger with nothing queued.
                    if (config.type != 3) {
                        messageBuilder.append(", eventLabel: ").append(eventLabel == null ? "null" : eventLabel);
                    }
                    // Logs only the map size, not its contents; a null map logs "null".
                    Logger.log(messageBuilder.append(", eventMap: ").append(eventMap == null ? "null" : "mapSize: " + eventMap.size()).toString(), Log.INFO);
                    CryptoUtils.execute(new EventReportTask(this, config, eventId, eventLabel, eventMap));
                }
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Queues a session message with apiType 15, then a delayed account update built from the
     * holder's account, then a session message with apiType 12. Both session messages are due at
     * once and the update waits two seconds, so both session messages are handled before the
     * update.
     */
    public void onLogin(Account.AccountHolder accountHolder, Config config) {
        try {
            if (initialized) {
                Payload sessionStartPayload = new Payload();
                sessionStartPayload.fields.put("apiType", 15);
                sessionStartPayload.fields.put("domain", "session");
                sessionStartPayload.fields.put("service", config);
                processingHandler.obtainMessage(102, sessionStartPayload).sendToTarget();

                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                payload.fields.put("domain", "account");
                payload.fields.put("action", "update");
                payload.fields.put("service", config);
                payload.fields.put("account", accountHolder.account);
                // TreeMap keeps the keys sorted, so the data iterates as accountId, age, custom,
                // gender, name, type.
                TreeMap treeMap = new TreeMap();

                // A null account, type or gender throws here; the error is reported and the partly
                // filled map is still sent.
                try {
                    treeMap.put("accountId", accountHolder.account.accountId);
                    treeMap.put("name", accountHolder.account.accountName);
                    treeMap.put("type", String.valueOf(accountHolder.account.accountType.code));
                    treeMap.put("gender", String.valueOf(accountHolder.account.gender.code));
                    treeMap.put("age", accountHolder.account.age);
                    TreeMap custom = new TreeMap();
                    custom.put("level", accountHolder.account.userLevel);
                    custom.put("gameServer", accountHolder.account.gameServer);
                    treeMap.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    CrashLogger.postThrowable(e);
                }
                payload.fields.put("data", treeMap);

                // A pending delayed account update is replaced by this one
                if (processingHandler.hasMessages(103)) {
                    processingHandler.removeMessages(103);
                }
                // Because of the 2000 ms delay, repeated account calls within the window collapse
                // to the last one: updates at t=0 and t=1.5 s send only the second, at t=3.5 s.
                Message message = new Message();
                message.obj = payload;
                message.what = 103;
                processingHandler.sendMessageDelayed(message, 2000L);

                // Sent at once, so it is handled before the delayed account update queued just
                // above.
                Payload sessionEndPayload = new Payload();
                sessionEndPayload.fields.put("apiType", 12);
                sessionEndPayload.fields.put("domain", "session");
                sessionEndPayload.fields.put("service", config);
                processingHandler.obtainMessage(102, sessionEndPayload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Same sequence as onLogin, but taking the Account directly rather than from a holder.
     */
    public void onAccountLogin(Account account, Config config) {
        try {
            if (initialized) {
                Payload sessionStartPayload = new Payload();
                sessionStartPayload.fields.put("apiType", 15);
                sessionStartPayload.fields.put("domain", "session");
                sessionStartPayload.fields.put("service", config);
                processingHandler.obtainMessage(102, sessionStartPayload).sendToTarget();

                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                payload.fields.put("domain", "account");
                payload.fields.put("service", config);
                payload.fields.put("account", account);
                payload.fields.put("action", "update");
                TreeMap treeMap = new TreeMap();

                try {
                    treeMap.put("accountId", account.accountId);
                    treeMap.put("name", account.accountName);
                    treeMap.put("type", String.valueOf(account.accountType.code));
                    treeMap.put("gender", String.valueOf(account.gender.code));
                    treeMap.put("age", account.age);
                    TreeMap custom = new TreeMap();
                    custom.put("level", account.userLevel);
                    custom.put("gameServer", account.gameServer);
                    treeMap.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    CrashLogger.postThrowable(e);
                }
                payload.fields.put("data", treeMap);

                // Every account method here sends its update as 103, so this also drops a pending
                // update queued by onLogin or any other of them.
                if (processingHandler.hasMessages(103)) {
                    processingHandler.removeMessages(103);
                }
                Message message = new Message();
                message.obj = payload;
                message.what = 103;
                processingHandler.sendMessageDelayed(message, 2000L);

                Payload sessionEndPayload = new Payload();
                sessionEndPayload.fields.put("apiType", 12);
                sessionEndPayload.fields.put("domain", "session");
                sessionEndPayload.fields.put("service", config);
                processingHandler.obtainMessage(102, sessionEndPayload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Sends the account update alone, without the surrounding session messages, with the same
     * two-second replacement as onLogin.
     */
    public void onAccountUpdate(Account account, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                TreeMap treeMap = new TreeMap();
                try {
                    treeMap.put("accountId", account.accountId);
                    treeMap.put("name", account.accountName);
                    treeMap.put("type", String.valueOf(account.accountType.code));
                    treeMap.put("gender", String.valueOf(account.gender.code));
                    treeMap.put("age", account.age);
                    TreeMap custom = new TreeMap();
                    custom.put("level", account.userLevel);
                    custom.put("gameServer", account.gameServer);
                    treeMap.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    CrashLogger.postThrowable(e);
                }
                payload.fields.put("domain", "account");
                payload.fields.put("action", "update");
                payload.fields.put("service", config);
                payload.fields.put("account", account);
                payload.fields.put("data", treeMap);
                if (processingHandler.hasMessages(103)) {
                    processingHandler.removeMessages(103);
                }
                Message message = new Message();
                message.obj = payload;
                message.what = 103;
                processingHandler.sendMessageDelayed(message, 2000L);
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Adds immediate=true, yet the message is still delayed two seconds and can still be replaced
     * by a later 103.
     */
    public void onAccountUpdateImmediate(Account account, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                TreeMap treeMap = new TreeMap();
                try {
                    treeMap.put("accountId", account.accountId);
                    treeMap.put("name", account.accountName);
                    treeMap.put("type", String.valueOf(account.accountType.code));
                    treeMap.put("gender", String.valueOf(account.gender.code));
                    treeMap.put("age", account.age);
                    TreeMap custom = new TreeMap();
                    custom.put("level", account.userLevel);
                    custom.put("gameServer", account.gameServer);
                    treeMap.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    CrashLogger.postThrowable(e);
                }
                payload.fields.put("domain", "account");
                payload.fields.put("action", "update");
                payload.fields.put("service", config);
                payload.fields.put("account", account);
                payload.fields.put("immediate", true);
                payload.fields.put("data", treeMap);
                if (processingHandler.hasMessages(103)) {
                    processingHandler.removeMessages(103);
                }
                Message message = new Message();
                message.obj = payload;
                message.what = 103;
                processingHandler.sendMessageDelayed(message, 2000L);
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Sent at once as 102, so later calls cannot replace it; duration is in milliseconds and is
     * sent as whole seconds, so 65432 becomes 65.
     */
    public void onLevelUp(Account account, int previousLevel, int newLevel, String mission, long duration, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                payload.fields.put("domain", "account");
                payload.fields.put("service", config);
                payload.fields.put("action", "levelUp");
                payload.fields.put("account", account);
                payload.fields.put("mission", mission);
                TreeMap treeMap = new TreeMap();
                treeMap.put("level", newLevel);
                treeMap.put("preLevel", previousLevel);
                treeMap.put("timeConsuming", duration / 1000L);
                payload.fields.put("data", treeMap);
                processingHandler.obtainMessage(102, payload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Builds the same fields as onAccountUpdateImmediate, including immediate=true, and queues
     * them the same delayed, replaceable way.
     */
    public void onAccountSync(Account account, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                payload.fields.put("domain", "account");
                payload.fields.put("service", config);
                payload.fields.put("account", account);
                payload.fields.put("immediate", true);

                payload.fields.put("action", "update");
                TreeMap treeMap = new TreeMap();
                try {
                    treeMap.put("accountId", account.accountId);
                    treeMap.put("name", account.accountName);
                    treeMap.put("type", String.valueOf(account.accountType.code));
                    treeMap.put("gender", String.valueOf(account.gender.code));
                    treeMap.put("age", account.age);
                    TreeMap custom = new TreeMap();
                    custom.put("level", account.userLevel);
                    custom.put("gameServer", account.gameServer);
                    treeMap.put("custom", new JSONObject(custom));
                } catch (Throwable e) {
                    CrashLogger.postThrowable(e);
                }
                payload.fields.put("data", treeMap);
                if (processingHandler.hasMessages(103)) {
                    processingHandler.removeMessages(103);
                }
                Message message = new Message();
                message.obj = payload;
                message.what = 103;
                processingHandler.sendMessageDelayed(message, 2000L);
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Sent at once as an iap message; the arguments go into data unchecked, and a null itemId is
     * stored as a null value, which TreeMap allows.
     */
    public void onVirtualCurrencyPurchase(String itemId, int itemCount, double amount, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 8);
                payload.fields.put("domain", "iap");
                payload.fields.put("service", config);
                payload.fields.put("action", "virtualCurrencyPurchase");
                TreeMap treeMap = new TreeMap();
                treeMap.put("itemId", itemId);
                treeMap.put("itemCount", itemCount);
                treeMap.put("amount", amount);
                payload.fields.put("data", treeMap);
                processingHandler.obtainMessage(102, payload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * Sent at once as an iap message with reason and amount as data.
     */
    public void onReward(double amount, String reason, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 8);
                payload.fields.put("domain", "iap");
                payload.fields.put("action", "reward");
                payload.fields.put("service", config);
                TreeMap treeMap = new TreeMap();
                treeMap.put("reason", reason);
                treeMap.put("amount", amount);
                payload.fields.put("data", treeMap);
                processingHandler.obtainMessage(102, payload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * When stage.code is 2, only orderId is sent, under action onRechargeSucc; any other stage
     * sends the full recharge details. A null stage throws, and the error goes to CrashLogger with
     * nothing queued.
     */
    public void onRecharge(String orderId, String sku, double amount, String currencyType, double virtualCurrencyCount, String payType, VirtualCurrency.ChargeStage stage, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 8);
                payload.fields.put("domain", "iap");
                payload.fields.put("service", config);
                TreeMap treeMap = new TreeMap();
                if (stage.code == 2) {
                    payload.fields.put("action", "onRechargeSucc");
                } else {
                    payload.fields.put("action", "recharge");
                    treeMap.put("sku", sku);
                    treeMap.put("amount", amount);
                    treeMap.put("currencyType", currencyType);
                    treeMap.put("virtualCurrencyCount", virtualCurrencyCount);
                    treeMap.put("payType", payType);
                }

                // Added in both branches, so orderId is the one field both actions share.
                treeMap.put("orderId", orderId);
                payload.fields.put("data", treeMap);
                processingHandler.obtainMessage(102, payload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }

    /**
     * The top-level missionId is filled only when state.code is 1 and is empty otherwise, while
     * data always carries it with the status, the duration in whole seconds and the result text.
     */
    public void onMission(String missionId, String missionResult, Account account, Mission.MissionState state, long duration, Config config) {
        try {
            if (initialized) {
                Payload payload = new Payload();
                payload.fields.put("apiType", 9);
                payload.fields.put("domain", "account");
                payload.fields.put("service", config);
                payload.fields.put("account", account);
                payload.fields.put("action", "mission");
                payload.fields.put("missionId", state.code == 1 ? missionId : "");
                TreeMap treeMap = new TreeMap();
                treeMap.put("missionId", missionId);
                treeMap.put("status", state.code);
                treeMap.put("timeConsuming", duration / 1000L);
                treeMap.put("cause", missionResult);
                payload.fields.put("data", treeMap);
                processingHandler.obtainMessage(102, payload).sendToTarget();
            } else {
                Logger.log("SDK have not been initialized", Log.ERROR);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }

    }




}
