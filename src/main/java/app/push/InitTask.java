/*
 * Flushes LogFlusher, sends an init payload with message code 101 to TrackingSdk's processing
 * handler, then starts MainHandler, in that order.
 */
package app.push;

import android.os.Message;

public class InitTask implements Runnable {

    public final Config service;
    
    public InitTask(TrackingSdk sdk, Config service) {
        this.service = service;
    }
    
    @Override
	public void run() {
		try {
			LogFlusher.flush();
			TrackingSdk.Payload payload = new TrackingSdk.Payload();
			payload.fields.put("apiType", 1);
			// Null appId and channelId become empty strings, so both keys are present in the
			// payload.
			payload.fields.put("appId", TrackingSdk.appId != null ? TrackingSdk.appId : "");
			payload.fields.put("channelId", TrackingSdk.channelId != null ? TrackingSdk.channelId : "");
			payload.fields.put("service", service);
			payload.fields.put("action", "init");
			Message msg = Message.obtain(TrackingSdk.processingHandler, 101, payload);
			msg.sendToTarget();
			// Skipped if any earlier step throws, because the whole body shares one catch.
			MainHandler.start();
		}
		catch(Throwable exc) {}
	}
}
