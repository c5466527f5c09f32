/*
 * Static helpers over SharedPreferences, plus a thin front for the tracking backend held in
 * backend. sendProfile fixes the shared Config.instance and Config.current, stores the application
 * context in CoreBridge, and then starts TrackingSdk. recordCharge and reportMission pass straight
 * through to the backend. reportEvent builds its own record and posts it to TrackingSdk's
 * processing handler as message 102. getGameKey reads through CoreBridge.context, so initBackend
 * or sendProfile must have set that context first.
 */
package app.common;

import android.content.Context;

import app.analytics.Account;
import app.analytics.Mission;
import app.analytics.VirtualCurrency;
import app.push.Backend;
import app.push.Config;
import app.push.CoreBridge;
import app.push.PushEnvironment;
import app.push.TrackingSdk;

/**
 * The analytics side's preferences and its way to the tracker (backend).
 */
public final class PrefsHelper {

    /**
     * Typed as Backend, but every method below casts it to TrackingSdk, so it must stay a
     * TrackingSdk or those casts throw ClassCastException.
     */
    public static Backend backend = TrackingSdk.getInstance();

    public static void initBackend(Context context) {
        // Only the first non-null context is kept. It is stored as the application context so the
        // static field keeps no activity alive.
        if (CoreBridge.context == null && context != null) {
            CoreBridge.context = context.getApplicationContext();
        }
    }

    public static boolean isEmpty(String value) {
        // True only for null or ""; a string of spaces counts as non-empty.
        return value == null || value.length() == 0;
    }

    public static String getString(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    // the server Account.saveGameKey stored for the account
    public static String getGameKey(String accountId) {
        // The key is the account id plus a fixed suffix in the game prefs file. An unknown account
        // yields "" rather than null.
        return getString(CoreBridge.context, "TDpref_game", accountId + "TDpref.accountgame.key", "");
    }

    /**
     * Starts the tracker. Without a Config set before, the push environment is made here.
     */
    public static void sendProfile(Context context, String appId, String channelId, Config config) {
        if (config == null) {
            // Only a null config is replaced. The new PushEnvironment of type 1 also becomes
            // Config.instance, so a caller-supplied config leaves instance untouched.
            config = Config.instance = new PushEnvironment(appId, 1);
        }
        // Set only once: a later call with another config keeps the first one as the push
        // endpoint.
        if (Config.current == null) {
            Config.current = config;
        }
        // The context is stored before init so code that reads CoreBridge.context can use it.
        initBackend(context);
        ((TrackingSdk) backend).init(context, appId, channelId, config);
    }

    public static void recordCharge(String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType, VirtualCurrency.ChargeStage stage, Config config) {
        ((TrackingSdk) backend).onRecharge(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType, stage, config);
    }

    public static void reportMission(String missionId, String cause, Account account, Mission.MissionState state, long duration, Config config) {
        ((TrackingSdk) backend).onMission(missionId, cause, account, state, duration, config);
    }

    public static void setMissionLabel(String label) {
        // A single static label shared by all missions; each call replaces the previous one.
        Mission.label = label;
    }

    // a plain record {apiType, eventId, eventLabel}; MiPay sends 18 after its login
    public static void reportEvent(int apiType, String eventId, String eventLabel) {
        // Records reported before the tracker starts are dropped, not queued.
        if (!TrackingSdk.initialized) {
            return;
        }
        TrackingSdk.Payload payload = new TrackingSdk.Payload();
        payload.fields.put("apiType", apiType);
        payload.fields.put("eventId", eventId);
        payload.fields.put("eventLabel", eventLabel);
        // The record's service is the shared Config.instance, which stays null until sendProfile
        // or other code sets it.
        payload.fields.put("service", Config.instance);
        // Message 102 carries the payload to the handler. Analytics and LogFlusher post records
        // with the same code.
        TrackingSdk.processingHandler.obtainMessage(102, payload).sendToTarget();
    }
}
