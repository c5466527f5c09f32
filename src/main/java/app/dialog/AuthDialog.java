/*
 * Shows a consent and real-name dialog on top of DialogAlert and reports the outcome through
 * resultListener: start() on success, stop() when the user leaves through the cancel path or in
 * pay-core mode. Three manifest flags, read with "unuse" as the default, pick the mode.
 * KENGSDK_INIT_PAY_CORE makes it a plain agreement check. USE_THIRD_PARTY_LOGIN hands off to an
 * external login. Otherwise ID and name fields are verified and sent to the server. Both buttons
 * demand the agreement checkbox first.
 */
package app.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.ads.SdkFacade;
import lib.account.auth.PrefsHelper;
import sdk.ad.callback.AdLifecycle;
import sdk.ad.callback.JsonResultListener;
import sdk.util.AppUtil;
import sdk.util.CryptoUtil;
import sdk.util.Logger;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;

// Real-name authentication / user agreement dialog
public class AuthDialog extends DialogAlert {
	public AuthDialog(AdLifecycle listener) {
		// NOT_ALLOWED_GUEST set to "use" passes a null cancel text, which makes DialogAlert hide
		// the cancel button. The positive text is never null, so that button always shows.
		super(((AppUtil.getMetaOrDefault("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) ?
						("") :  ""),
				(AppUtil.getMetaOrDefault("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) ?
						"\u5c0a\u8d35\u7684\u7528\u6237\uff0c\u4e3a\u4e86\u4fdd\u969c\u60a8\u5728\u4f7f\u7528\u793a\u4f8b\u516c\u53f8\u670d\u52a1\u7684\u6743\u76ca\uff0c\u8bf7\u786e\u8ba4\u793a\u4f8b\u516c\u53f8\u7684\u7528\u6237\u9690\u79c1\u4ee5\u53ca\u7528\u6237\u670d\u52a1\u534f\u8bae\u3002" :
						"\u4e3a\u4e86\u52a0\u5f3a\u672a\u6210\u5e74\u4fdd\u62a4\uff0c\u843d\u5b9e\u56fd\u5bb6\u65b0\u95fb\u51fa\u7248\u7f72\u300a\u5173\u4e8e\u9632\u6b62\u672a\u6210\u5e74\u4eba\u6c89\u8ff7\u7f51\u7edc\u6e38\u620f\u7684\u901a\u77e5\u300b\uff0c\u8bf7\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1\u3002",
				(!AppUtil.getMetaOrDefault("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) ?
						"" :
						(AppUtil.getMetaOrDefault("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) ?
								"" :
								"",
				(!AppUtil.getMetaOrDefault("NOT_ALLOWED_GUEST", "unuse").equals("use")) ?
						"" :
						null,
				null);
		// super() has already run addMessageView by this point. That is harmless because the click
		// handlers read this field only when a button is pressed.
		resultListener = listener;
			}

	public AdLifecycle resultListener;

	@Override
	public void addMessageView() {
		// Outside third-party mode the ID and name inputs go into the message box, with two links
		// that open the same local page.
		if(!AppUtil.getMetaOrDefault("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) {
			LayoutInflater inflater = LayoutInflater.from(AppUtil.context);
			inflater.inflate(R.layout.v2_inputlist, findViewGroup(R.id.box));
			findTextView(R.id.fcmtz1).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebViewDialog.createAlert("file:///android_asset/sxk_fcmtz.html", "");
				}
			});
			findTextView(R.id.fcmtz2).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebViewDialog.createAlert("file:///android_asset/sxk_fcmtz.html", "");
				}
			});
		} else {
			super.addMessageView();
		}
		LayoutInflater inflater = LayoutInflater.from(AppUtil.context);
		// The agreement links and checkbox area is always shown. Only its label is hidden in
		// pay-core mode.
		View view = inflater.inflate(R.layout.v2_authentication_bottom, findViewGroup(R.id.bottombox));
		findViewGroup(R.id.bottombox).setVisibility(View.VISIBLE);
		if(AppUtil.getMetaOrDefault("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) {
			findViewGroup(R.id.bottomlabel).setVisibility(View.GONE);
		}
		TextView userAgreementText = view.findViewById(R.id.userauthen1);
		userAgreementText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewDialog.createAlert("file:///android_asset/sxk_public.html", "\u3010\u793a\u4f8b\u516c\u53f8\u3011\u7528\u6237\u534f\u8bae");
			}
		});
		TextView privacyPolicyText = view.findViewById(R.id.userauthen2);
		privacyPolicyText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewDialog.createAlert("file:///android_asset/sxk_private.html", "");
			}
		});


		// Replacing DialogAlert's handler drops any gate logic. Leaving by this button still needs
		// the checkbox, and it reports stop().
		findButton(R.id.cannel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Boolean agreed = findCheckBox(R.id.cheakbox).isChecked();
				if(agreed) {
					dismiss();
					if (resultListener != null) {
						resultListener.stop();
					}
				} else {
					DialogAlert.createAlert("", "");
					return;
				}
			}
		});
		// Replaces DialogAlert's close handler. The checks run in order: checkbox, then pay-core
		// mode, then third-party mode, then local identity verification.
		findButton(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// the agreement checkbox must be ticked before anything else
					Boolean agreed = findCheckBox(R.id.cheakbox).isChecked();
					if(!agreed) {
						DialogAlert.createAlert("", "");
						return;
					}
					if(AppUtil.getMetaOrDefault("KENGSDK_INIT_PAY_CORE", "unuse").equals("use")) {
						dismiss();
						if (resultListener != null) {
							resultListener.stop();
						}
						return;
					}
					if (AppUtil.getMetaOrDefault("USE_THIRD_PARTY_LOGIN", "unuse").equals("use")) {
						// Both outcomes dismiss this dialog, forward the same call to
						// resultListener and clear the shared slot, so a later login does not
						// reach a stale dialog.
						PrefsHelper.loginCallback = new AdLifecycle() {
							@Override
							public void start() {
								dismiss();
								if (resultListener != null) {
									resultListener.start();

								}
								PrefsHelper.loginCallback = null;
							}

							@Override
							public void stop() {
								dismiss();
								if (resultListener != null) {
									resultListener.stop();
								}
								PrefsHelper.loginCallback = null;
							}
						};
						Logger.debug("\u5f00\u59cb\u7b2c\u4e09\u65b9\u8d26\u53f7\u767b\u5f55");
						SdkFacade.instance.isLoggedIn();
						return;
					}
					// The ID text is passed first and the name second. A ParseException from this
					// call is caught at the bottom and shown as an alert.
					boolean chkfcm = CryptoUtil.verifyIdentity(findEditText(R.id.authid_edit).getText().toString(), findEditText(R.id.authname_edit).getText().toString());
					if(chkfcm == false) {
						DialogAlert.createAlert("", "");
						return;
					}
					// The waiting alert has null texts for both buttons, so neither button shows
					// and only the request outcome dismisses it.
					final DialogAlert alert = new DialogAlert("", "",
							null, null, null);
					Handler handler = new Handler();
					// The Handler binds to the clicking thread's looper, and the request starts
					// 2500 ms later.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							//需要延迟的代码
							AppUtil.requestAuthData(new JsonResultListener() {
								@Override
								public void onSuccess(JSONObject response) {
									try {
										AppUtil.showToast("\u5b9e\u540d\u4fe1\u606f\u8ba4\u8bc1\u6210\u529f");
										alert.dismiss();
										AuthDialog.this.dismiss();
										// If "data" is missing or not a number, the JSONException
										// comes after both dialogs are closed, so saveAuthInfo and
										// start() are skipped and only an alert appears.
										PrefsHelper.saveAuthInfo(findEditText(R.id.authid_edit).getText().toString(), findEditText(R.id.authname_edit).getText().toString(), Long.valueOf(response.getLong("data")));
										if (resultListener != null) {
											resultListener.start();
										}
										((Activity) AppUtil.context).runOnUiThread(new Runnable() {
											@Override
											public void run() {
												WebViewDialog.createAlert("file:///android_asset/sxk_fcmtz.html", "");
											}
										});
									}catch (JSONException ex) {
										ex.printStackTrace();
										DialogAlert.createAlert("", "");
									}
								}

								@Override
								public void onMessage(String msg) {
									// On failure only the waiting alert closes. The auth dialog
									// stays open for another try, and resultListener is not told.
									alert.dismiss();
									DialogAlert.createAlert("", "");
								}
							});
						}
					}, 2500);

				} catch(ParseException ex) {
					ex.printStackTrace();
					DialogAlert.createAlert("", "");
				}
			}
		});
	}
}
