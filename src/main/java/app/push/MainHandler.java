/*
 * Owns the single upload thread. start creates one MainHandler, a HandlerThread and a PushHandler
 * on that thread, then queues message 4 and pings PushService. Records move from
 * ProcessingHandler.records into batch through collect and leave through upload, which posts them
 * as one JSON array. handler stays null until start has run, so senders such as ProcessingHandler
 * check it first.
 */
package app.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the queued records as one JSON array to the push Config's server URL: at start, every ten
 * minutes (PushHandler 4, then 2) and at once when asked (3 then 1). A failed upload keeps the batch
 * for the next one. Start also starts PushService and, with the location permission, the cell listener.
 */
public final class MainHandler {

    /**
     * Set once by start; its non-null value is what makes later start calls return early.
     */
    public static MainHandler instance;
    /**
     * Volatile because ProcessingHandler reads it from another thread to ask for an immediate
     * upload.
     */
    public static volatile Handler handler;
    public static CellLocationListener cellListener;

    /**
     * Records taken from ProcessingHandler but not yet confirmed by the server; a failed post
     * leaves them here for the next upload.
     */
    public final List<JSONObject> batch = new ArrayList<JSONObject>();

    /**
     * Synchronized together with the instance check, so concurrent or repeated calls create only
     * one thread and handler.
     */
    public static synchronized void start() {
        if (instance != null) {
            return;
        }
        instance = new MainHandler();
        HandlerThread thread = new HandlerThread("MainHandler");
        thread.start();
        handler = new PushHandler(instance, thread.getLooper());
        instance.sendDelayed(4, 0L);
        startService();
        final Context context = CoreBridge.context;
        // The cell listener is only registered when coarse location is granted; without it, the
        // start path skips this step.
        if (CryptoUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
            // Builds and registers the listener on the MainHandler thread rather than the
            // caller's. Any failure here, such as a missing telephony service, goes to
            // CrashLogger.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        cellListener = new CellLocationListener();
                        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        telephony.listen(cellListener, PhoneStateListener.LISTEN_CELL_LOCATION);
                    } catch (Throwable e) {
                        CrashLogger.postThrowable(e);
                    }
                }
            });
        }
    }

    // PushService pings the server and flushes the records each time it is started.
    public static void startService() {
        try {
            Context context = CoreBridge.context;
            context.startService(new Intent(context, PushService.class).setAction("service-ping"));
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }
    }

    public void sendDelayed(int what, long ms) {
        handler.sendEmptyMessageDelayed(what, ms);
    }

    /**
     * Moves everything under the records lock and clears the source in the same block, so a record
     * is never taken twice or lost between the copy and the clear.
     */
    public static void collect(MainHandler manager) {
        synchronized (ProcessingHandler.records) {
            manager.batch.addAll(ProcessingHandler.records);
            ProcessingHandler.records.clear();
        }
    }

    /**
     * Does nothing when there is no batch or no current Config; the records wait for a later call.
     */
    public static void upload(MainHandler manager) {
        Config config = Config.current;
        if (manager.batch.isEmpty() || config == null) {
            return;
        }
        // The count is read before the post, so only the records actually sent are removed.
        // Anything appended later stays in batch.
        int count = manager.batch.size();
        HttpClient.HttpResponse response = HttpClient.post(config.getServerUrl(), new JSONArray(manager.batch).toString(), "application/json");
        if (response.code == HttpURLConnection.HTTP_OK) {
            manager.batch.subList(0, count).clear();
        } else {
            Logger.log("upload failed " + response.code + "   " + response.message, Log.ERROR);
        }
    }

    /**
     * Queues message 4 at once, like start does, and pings PushService again.
     */
    public static void refresh(MainHandler manager) {
        manager.sendDelayed(4, 0L);
        startService();
    }
}
