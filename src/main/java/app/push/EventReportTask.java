/*
 * Builds an event payload with message code 102 when run, and sends it to TrackingSdk's processing
 * handler.
 */
package app.push;

import android.os.Message;

import java.util.Map;

public class EventReportTask implements Runnable {
    public final Config service;
    public final String eventId;
    public final String eventLabel;
    public final Map params;

    /**
     * The sdk argument is not stored.
     */
    public EventReportTask(TrackingSdk sdk, Config service, String eventId, String eventLabel, Map params) {
        this.service = service;
        this.eventId = eventId;
        this.eventLabel = eventLabel;
        this.params = params;
    }

    @Override
	public void run() {
		try {
			TrackingSdk.Payload payload = new TrackingSdk.Payload();
			payload.fields.put("service", service);
			payload.fields.put("apiType", 2);
			payload.fields.put("eventId", CryptoUtils.truncate(eventId));
			// A null label stays null in the payload instead of being truncated.
			String label = null;
            if(eventLabel != null) {
                label = CryptoUtils.truncate(this.eventLabel);
            }
			payload.fields.put("eventLabel", label);
			payload.fields.put("map", params);
			// The time of the run, not of construction, as epoch milliseconds in string form.
			String time = String.valueOf(System.currentTimeMillis());
			payload.fields.put("occurTime", time);
			Message msg = Message.obtain(TrackingSdk.processingHandler, 102, payload);
			msg.sendToTarget();
		}
        catch(Throwable exc) {}
    }
}
