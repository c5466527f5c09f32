/*
 * Singleton owning a cached thread pool. Construction starts one PingWorker on that pool. Each
 * dispatch queues the intent's action and also schedules a FlushTask. flush posts messages 3 and
 * then 1 to MainHandler with no delay. Sender.ping contacts the push server, saves the returned
 * token and mode in RequestEncoder's prefs, and then runs a StatisReportTask.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import app.common.PrefsHelper;

/**
 * Queues the push service's actions for PingWorker ("service-ping" pings the server) and flushes the
 * queued records after each one.
 */
public final class IntentDispatcher {

    /**
     * Set only by getInstance; calling the constructor directly creates another pool and another
     * PingWorker.
     */
    public static IntentDispatcher instance;

    public final Context context;
    /**
     * Unbounded, so offer always succeeds and never blocks the dispatching thread.
     */
    public final BlockingQueue<String> queue = new LinkedBlockingQueue<String>();
    public final Sender sender = new Sender();
    public final ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory());

    public IntentDispatcher(Context context) {
        this.context = context;
        pool.execute(new PingWorker(this));
    }

    /**
     * Synchronized so two threads cannot each build an instance. The application context is stored
     * so no activity is retained.
     */
    public static synchronized IntentDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new IntentDispatcher(context.getApplicationContext());
        }
        return instance;
    }

    public void dispatch(Intent intent) {
        // An intent with no action queues nothing but still schedules a flush.
        if (intent != null && intent.getAction() != null) {
            queue.offer(intent.getAction());
        }
        pool.execute(new FlushTask(this));
    }

    // hands the queued records to MainHandler for upload
    public void flush() {
        MainHandler manager = MainHandler.instance;
        // While MainHandler.instance is null, a flush posts nothing.
        if (manager != null) {
            manager.sendDelayed(3, 0L);
            manager.sendDelayed(1, 0L);
        }
    }

    public final class Sender {
        /**
         * Posts {"app": appId} to /api/ping; a reply {"code":0,"data":{"token":..,"mode":..}} stores the
         * token and mode that RequestEncoder.getSettings reads, then the device profile is reported.
         */
        public void ping() throws Exception {
            // Config.current is read at call time, so it must be set before a ping runs;
            // PrefsHelper.sendProfile sets it.
            Config config = Config.current;
            JSONObject body = new JSONObject();
            body.put("app", AppInfo.getAppId(context));
            HttpClient.HttpResponse response = HttpClient.post(context, config.getHost(), config.getSchema(), "/api/ping", config.getKey(), body.toString(), "application/json");
            // Any status other than 200, including code 0 from a failed request, is logged and
            // ends the ping with nothing stored.
            if (response.code != HttpURLConnection.HTTP_OK) {
                Logger.log("ping failed " + response.code + "   " + response.message, Log.INFO);
                return;
            }
            // A body that is not JSON throws here and leaves ping, which is declared to throw.
            JSONObject data = new JSONObject(response.message).optJSONObject("data");
            // A missing data object or an empty token returns early and leaves the previously
            // stored token and mode in place.
            if (data == null || PrefsHelper.isEmpty(data.optString("token"))) {
                return;
            }
            PrefsHelper.putString(context, RequestEncoder.PREFS, "token", data.optString("token"));
            // mode is stored as text; a missing mode is saved as "0".
            PrefsHelper.putString(context, RequestEncoder.PREFS, "mode", String.valueOf(data.optInt("mode")));
            // Called directly rather than scheduled, so it runs on the pinging thread.
            new StatisReportTask(context).run();
        }
    }
}
