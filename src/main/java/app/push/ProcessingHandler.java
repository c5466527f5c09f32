/*
 * Converts each posted Payload's fields map into one JSONObject. A Config value becomes "alias"
 * and "type", an Account becomes a nested object, a Map becomes nested JSON, and any other value
 * is put as it is. The finished record goes into the shared records list, which
 * MainHandler.collect drains under the same lock. Any exception, such as a non-String key or a
 * wrong obj type, goes to CrashLogger and the record is dropped.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.analytics.Account;

/**
 * Turns each record (101 init, 102 event, 103 account update; obj a TrackingSdk.Payload) into JSON and
 * queues it for MainHandler. The init record and an "immediate" one are uploaded at once.
 */
public class ProcessingHandler extends Handler {

    /**
     * Filled on this handler's thread and drained by MainHandler; every access synchronizes on the
     * list itself.
     */
    public static final List<JSONObject> records = new ArrayList<JSONObject>();

    public ProcessingHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            Map fields = ((TrackingSdk.Payload) msg.obj).fields;
            JSONObject record = new JSONObject();
            for (Object key : fields.keySet()) {
                Object value = fields.get(key);
                // A Config value writes alias and type in place of its own key, so the key it was
                // stored under, such as "service", never appears in the record.
                if (value instanceof Config) {
                    record.put("alias", ((Config) value).getAlias());
                    record.put("type", ((Config) value).type);
                } else if (value instanceof Account) {
                    Account account = (Account) value;
                    JSONObject json = new JSONObject();
                    json.put("accountId", account.accountId);
                    json.put("gameServer", account.gameServer);
                    json.put("level", account.userLevel);
                    record.put((String) key, json);
                } else if (value instanceof Map) {
                    record.put((String) key, new JSONObject((Map) value));
                } else {
                    record.put((String) key, value);
                }
            }
            // occurTime defaults to the processing time in milliseconds, as a string, unless the
            // payload already set one.
            if (!record.has("occurTime")) {
                record.put("occurTime", String.valueOf(System.currentTimeMillis()));
            }
            synchronized (records) {
                records.add(record);
            }
            Handler upload = MainHandler.handler;
            // Init records and those with immediate set to Boolean.TRUE trigger the
            // collect-then-upload pair at once. Before MainHandler.start, they just wait in
            // records.
            if (upload != null && (msg.what == 101 || Boolean.TRUE.equals(fields.get("immediate")))) {
                upload.sendEmptyMessage(3);
                upload.sendEmptyMessage(1);
            }
        } catch (Throwable e) {
            CrashLogger.postThrowable(e);
        }
    }
}
