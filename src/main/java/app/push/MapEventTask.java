package app.push;

import java.util.Map;

/**
 * Posts the given fields as one record, with the time of posting as terminationTime if asked.
 */
public class MapEventTask implements Runnable {
    public final Map fields;
    public final boolean trackTerminationTime;

    public MapEventTask(Map fields, boolean trackTerminationTime) {
        this.fields = fields;
        this.trackTerminationTime = trackTerminationTime;
    }

    @Override
    public void run() {
        TrackingSdk.Payload payload = new TrackingSdk.Payload();
        payload.fields.putAll(fields);
        if (trackTerminationTime) {
            payload.fields.put("terminationTime", String.valueOf(System.currentTimeMillis()));
        }
        TrackingSdk.processingHandler.obtainMessage(102, payload).sendToTarget();
    }
}
