/*
 * Callback with onSure, which receives a LogDialog, and onChannel, which takes no arguments.
 */
package sdk.ad.callback;

import app.logdialog.LogDialog;

public interface ChannelCallback{
	public void onSure(LogDialog log);

	public void onChannel();

}
