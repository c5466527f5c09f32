/*
 * Interface for objects that accept a CloseCallback to be told about closing.
 */
package sdk.ad.base;

import sdk.ad.callback.CloseCallback;

public interface CloseCallbackSetter {
	public void setCloseCallback(CloseCallback callback);
}
