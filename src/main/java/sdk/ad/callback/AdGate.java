/*
 * Gate that is asked whether an ad may be shown or hidden alongside a given DialogAlert.
 */
package sdk.ad.callback;

import app.dialog.DialogAlert;

public interface AdGate{

	/**
	 * 是否可以展示
	 */
	Boolean canShow(DialogAlert dialog);

	/**
	 * 是否可以隐藏
	 */
	Boolean canHide(DialogAlert dialog);
}
