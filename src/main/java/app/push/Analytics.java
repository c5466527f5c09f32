/*
 * Singleton that copies an SdkEvent's service, domain, action and data into a payload and posts it
 * as message 102.
 */
package app.push;

/**
 * Posts an SdkEvent as a record.
 */
public final class Analytics {

    public static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void trackEvent(SdkEvent event) {
        TrackingSdk.Payload payload = new TrackingSdk.Payload();
        payload.fields.put("service", event.service);
        payload.fields.put("domain", event.domain);
        payload.fields.put("action", event.action);
        payload.fields.put("data", event.data);
        // Only posts the message; the payload is processed later on the handler's thread.
        TrackingSdk.processingHandler.obtainMessage(102, payload).sendToTarget();
    }
}
