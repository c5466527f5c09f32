package app.push;

import android.os.Message;

/**
 * Posts an init payload to TrackingSdk's handler as message 101, then starts MainHandler. A null
 * appId or channelId is sent as an empty string.
 */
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
			payload.map.put("apiType", 1);
			payload.map.put("appId", TrackingSdk.appId != null ? TrackingSdk.appId : "");
			payload.map.put("channelId", TrackingSdk.channelId != null ? TrackingSdk.channelId : "");
			payload.map.put("service", service);
			payload.map.put("action", "init");
			Message msg = Message.obtain(TrackingSdk.handler, 101, payload);
			msg.sendToTarget();
			MainHandler.start();
		}
		catch(Throwable exc) {}
	}
}
