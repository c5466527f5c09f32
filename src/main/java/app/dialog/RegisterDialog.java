/*
 * Registration form that validates the input and appends a new name/password item to the "data"
 * array of SdkCore.account. It then saves the whole account JSON and opens AuthDialog. The
 * listener passed to the constructor is called with the new credentials when the auth dialog
 * starts or stops, so the caller only hears of an account that has been stored. Every failed check
 * reports through the same callback's onError, shown as an alert.
 */
package app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ads.SdkFacade;
import lib.account.auth.PrefsHelper;

import sdk.ad.callback.AdLifecycle;
import sdk.ad.callback.RegisterListener;
import sdk.ad.callback.SplashCallback;
import sdk.core.SdkCore;
import sdk.util.AppUtil;
import sdk.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rentebex.baseframe.kengsdk.R;

public class RegisterDialog extends DialogView {

    public RegisterDialog(final RegisterListener listener) {
        // show must run before any lookup, because it creates contentView.
        show(R.layout.v2_register);

        Button closeBtn = contentView.findViewById(R.id.close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here never calls the listener.
                RegisterDialog.this.dismiss();
            }
        });


        TextView userauthen1 = contentView.findViewById(R.id.userauthen1);
        userauthen1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkFacade.showUserAgreement();
            }
        });
        TextView userauthen2 = contentView.findViewById(R.id.userauthen2);
        userauthen2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdkFacade.showPrivacyPolicy();
            }
        });

        Button registerBtn = contentView.findViewById(R.id.register);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = contentView.findViewById(R.id.cheakbox);
                if (!cb.isChecked()) {
                    DialogAlert.createAlert("协议确认", "您需要同意用户协议以及隐私协议，才可以使用服务。");
                    return;
                }

                // Declared final so the inner classes can capture them.
                final String username = ((TextView) contentView.findViewById(R.id.username)).getEditableText().toString();
                final String password = ((TextView) contentView.findViewById(R.id.password)).getEditableText().toString();
                String password2 = ((TextView) contentView.findViewById(R.id.password2)).getEditableText().toString();

                final SplashCallback callback = new SplashCallback() {

                    @Override
                    public void onSuccess() {
                        // These locals shadow the outer ones but read the same text, since
                        // onSuccess is called synchronously within this click.
                        String username = ((TextView) contentView.findViewById(R.id.username)).getEditableText().toString();
                        String password = ((TextView) contentView.findViewById(R.id.password)).getEditableText().toString();

                        // Both start and stop close this dialog and then pass the credentials to
                        // the listener; only start also stores the age from PrefsHelper. The toast
                        // appears at once, not after authentication.
                        new AuthDialog(new AdLifecycle() {
                            @Override
                            public void start() {
                                Logger.info("Login.onAuthentication()");
                                SdkCore.setUserAge(username, PrefsHelper.getAge());
                                dismiss();
                                listener.onRegister(username,password);
                            }

                            @Override
                            public void stop() {
                                dismiss();
                                listener.onRegister(username,password);
                            }
                        });
                        AppUtil.showToast("注册成功");
                    }

                    @Override
                    public void onError(int stateCode, String msg) {
                        DialogAlert.createAlert("注册失败", msg);
                    }
                };


                // Checks run in order: account loaded, passwords equal, password length, username
                // length, name unused. The first failure reports and stops. Example: username
                // "abc" with two matching 8-character passwords passes both password checks, then
                // fails here because 3 < 6.
                if (SdkCore.account == null) {
                    callback.onError(505, "账号系统未初始化成功，无法注册");
                    return;
                }

                // Both passwords must match exactly, including case and spaces.
                if (password == null || password2 == null || !password.equals(password2)) {
                    callback.onError(505, "两次输入的密码不相同");
                    return;
                }

                // Bounds are inclusive: 6 to 18 characters pass, while 5 or 19 are rejected.
                if (password.length() < 6 || password.length() > 18) {
                    callback.onError(505, "输入的密码少于6位或者大于18位");
                    return;
                }

                // Usernames of 6 to 15 characters pass; 5 or 16 are rejected.
                if (username.length() < 6 || username.length() > 15) {
                    callback.onError(505, "输入的账号少于6位或者大于15位");
                    return;
                }

                JSONArray dataObjectArray = null;
                try {
                    dataObjectArray = SdkCore.account.getJSONArray("data");
                    for (int i = 0; i < dataObjectArray.length(); i++) {
                        JSONObject item = dataObjectArray.getJSONObject(i);
                        String storedName = item.getString("name");
                        // The name is checked exactly, so "Player1" and "player1" count as
                        // different accounts.
                        if (username.equals(storedName)) {
                            callback.onError(500, "账号已存在");
                            return;
                        }
                    }

                    JSONObject item = new JSONObject();
                    item.put("name", username);
                    item.put("password", password);
                    // Appends to the array held inside SdkCore.account, so LoginDialog's scan sees
                    // the new account immediately.
                    dataObjectArray.put(item);

                    // The whole account object is serialized and stored under the "keng_account"
                    // key after each registration.
                    SdkCore.saveString("keng_account",SdkCore.account.toString());

                    callback.onSuccess();
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError(500, "账号注册失败");
                }
            }
        });
    }
}
