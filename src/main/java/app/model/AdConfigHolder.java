/*
 * Holds app identity strings on a static instance slot, plus a static event callback.
 */
package app.model;

import app.callback.EventCallback;

public class AdConfigHolder {
	public static AdConfigHolder instance;

	public String gameVersion;
	public String channel;
	public String appId;
	public String appKey;
	public static EventCallback eventCallback;
}
