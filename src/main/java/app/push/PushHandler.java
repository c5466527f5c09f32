/*
 * Routes messages on the given looper to MainHandler's static steps: 1 uploads, 2 refreshes, 3
 * collects, and 4 collects, uploads and schedules a refresh. Any other what value is ignored.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class PushHandler extends Handler {
    public final MainHandler manager;
    /**
     * The looper passed in decides which thread runs every MainHandler step below.
     */
    public PushHandler(MainHandler manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
	public void handleMessage(Message msg) {
		int what = msg.what;
		if(what != 1) {
			if(what != 2) {
				if(what != 3) {
					if(what == 4) {
						MainHandler.collect(manager);
						MainHandler.upload(manager);
						// queue message 2 again in ten minutes
						manager.sendDelayed(2, 600000L);
						return;
					}
				}
                else {
					MainHandler.collect(manager);
					return;
				}
			}
            else {
				MainHandler.refresh(manager);
				return;
			}
		}
        else {
			MainHandler.upload(manager);
			return;
		}
	}
}
