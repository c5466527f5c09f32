package app.push;

/**
 * One session at a time: started by the first resumed activity (or a first account), ended by
 * PauseEventHandler when no activity resumes within the pause delay.
 */
public final class SessionTracker {

    public static final long PAUSE_DELAY = 30000L;

    public static volatile long sessionStart;

    public static void startSession() {
        sessionStart = System.currentTimeMillis();
        TrackingSdk.Payload payload = new TrackingSdk.Payload();
        payload.fields.put("apiType", 15);
        payload.fields.put("domain", "session");
        payload.fields.put("service", Config.instance);
        TrackingSdk.processingHandler.obtainMessage(102, payload).sendToTarget();
    }
}
