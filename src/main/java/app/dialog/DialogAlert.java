/*
 * Builds a simple alert from a layout. A null button text hides that button, and an optional
 * AdGate can refuse dismissal from either button. The close button asks gate.canShow and the
 * cancel button asks gate.canHide. With no gate, either button dismisses.
 */
package app.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import sdk.ad.callback.AdGate;
import sdk.util.AppUtil;

import rentebex.baseframe.kengsdk.R;

public class DialogAlert extends DialogView {

	public DialogAlert(String title, String msg, String positiveBtnMsg, String cancelBtnMsg, final AdGate gate) {
		show(R.layout.v2_dialog_alert);
		this.message = msg;
		findButton(R.id.cannel).setVisibility(cancelBtnMsg == null ? View.GONE : View.VISIBLE);
		findButton(R.id.close).setVisibility(positiveBtnMsg == null ? View.GONE : View.VISIBLE);
		findButton(R.id.cannel).setText(cancelBtnMsg);
		findButton(R.id.close).setText(positiveBtnMsg);
		findTextView(R.id.title).setText(title);
		findButton(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gate == null || gate.canShow(DialogAlert.this)) {
					dismiss();
				}
			}
		});
		findButton(R.id.cannel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gate == null || gate.canHide(DialogAlert.this)) {
					dismiss();
				}
			}
		});
		// This runs last so that message is set, but an overriding subclass runs before its own
		// constructor body assigns its fields.
		addMessageView();
	}

	public static DialogAlert createAlert(String title, String msg) {
		// The positive text is "" and not null, so the close button shows; the cancel button is
		// hidden.
		return new DialogAlert(title, msg, "", null, null);
	}

	public static DialogAlert createAlert(String title, String msg, String positiveBtnMsg, String cancelBtnMsg, final AdGate gate) {
		return new DialogAlert(title, msg, positiveBtnMsg, cancelBtnMsg, gate);
	}

	public String message;

	public void addMessageView() {
		TextView textView = new TextView(AppUtil.context);
		LinearLayout box = findView(R.id.box);
		box.addView(textView);
		textView.setTextColor(0xff4d4d4d);
		textView.setTextSize(14);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		textView.setText(message);
	}
}
