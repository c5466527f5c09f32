/*
 * Login form that checks a typed username and password against the "data" array of
 * SdkCore.account. On a match it fills a fresh AdConfigHolder and notifies its event callback. The
 * register link opens RegisterDialog, whose success path does the same holder setup and closes
 * this dialog. An account item without an "age" key goes through AuthDialog before this dialog
 * closes; otherwise it closes at once.
 */
package app.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ads.SdkFacade;
import app.model.AdConfigHolder;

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

public class LoginDialog extends DialogView {

    public LoginDialog() {
        // Must come first, because every lookup below reads contentView.
        show(R.layout.v2_login);



        TextView registerBtn = contentView.findViewById(R.id.register);
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On registration the UID is stored under the username as key, and the username
                // becomes both appId and appKey with gameVersion "2". The login dialog then
                // closes.
                new RegisterDialog(new RegisterListener() {
                    @Override
                    public void onRegister(String username, String password) {
                        SdkCore.saveString(username, PrefsHelper.getUid());
                        AdConfigHolder.instance = new AdConfigHolder();
                        AdConfigHolder.instance.appId = username;
                        AdConfigHolder.instance.appKey = username;
                        AdConfigHolder.instance.gameVersion = "2";

                        // With no event callback set, nothing is notified.
                        if (AdConfigHolder.eventCallback != null){
                            if (AdConfigHolder.instance != null){
                                AdConfigHolder.eventCallback.onLogin();
                            }else {
                                AdConfigHolder.eventCallback.onError();
                            }
                        }
                        dismiss();
                    }
                });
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


        TextView loginBtn = contentView.findViewById(R.id.login);
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement box must be ticked before any credential is checked; otherwise an
                // alert is shown and nothing else happens.
                CheckBox cb = contentView.findViewById(R.id.cheakbox);
                if (!cb.isChecked()) {
                    DialogAlert.createAlert("协议确认", "您需要同意用户协议以及隐私协议，才可以使用服务。");
                    return;
                }
                String username = ((TextView) contentView.findViewById(R.id.username)).getEditableText().toString();
                String password = ((TextView) contentView.findViewById(R.id.password)).getEditableText().toString();

                // The callback is only invoked synchronously from the scan below, never deferred.
                SplashCallback callback = new SplashCallback() {

                    @Override
                    public void onSuccess() {
                        Logger.info("登录完成");
                        // Re-reads the field; it holds the same text as the outer username, since
                        // onSuccess runs inside the click handler.
                        String username = ((TextView) contentView.findViewById(R.id.username)).getEditableText().toString();
                        // Example of the masking regex: {"name":"abc","password":"x1"} is logged
                        // as {"name":"abc","password":"***"}.
                        JSONObject jsonObject = SdkCore.findAccountItem(username);
                        // the stored password is masked before logging
                        Logger.debug("用户登录数据:" + jsonObject.toString().replaceAll("\"password\":\"[^\"]*\"", "\"password\":\"***\""));


                        AdConfigHolder.instance = new AdConfigHolder();
                        AdConfigHolder.instance.appId = username;
                        AdConfigHolder.instance.appKey = username;
                        AdConfigHolder.instance.gameVersion = "2";

                        if (AdConfigHolder.eventCallback != null){
                            if (AdConfigHolder.instance != null){
                                AdConfigHolder.eventCallback.onLogin();
                            }else {
                                AdConfigHolder.eventCallback.onError();
                            }
                        }


                        // With "age" present the dialog closes at once. Otherwise AuthDialog's
                        // start saves the UID and age before closing, and stop only closes. The
                        // success toast shows right away in both branches, before any
                        // authentication finishes.
                        if (jsonObject.has("age")) {
                            dismiss();
                        } else {

                            new AuthDialog(new AdLifecycle() {

                                @Override
                                public void start() {
                                    Logger.info("Login.onAuthentication()");

                                    SdkCore.saveString(username, PrefsHelper.getUid());
                                    SdkCore.setUserAge(username, PrefsHelper.getAge());
                                    dismiss();
                                }

                                @Override
                                public void stop() {
                                    dismiss();
                                }
                            });
                        }
                        AppUtil.showToast("登录成功");

                    }

                    @Override
                    public void onError(int stateCode, String msg) {
                        DialogAlert.createAlert("登录失败", msg);
                    }
                };

                // Error 505 means no account data was loaded, so no lookup is possible.
                if (SdkCore.account == null) {
                    callback.onError(505, "账号系统未初始化成功，无法登录");
                    return;
                } else {
                    JSONArray dataObjectArray = null;
                    try {
                        dataObjectArray = SdkCore.account.getJSONArray("data");
                        // Linear scan in which the first item whose name equals the input decides
                        // the result. A wrong password returns error 500 without looking at later
                        // items that have the same name. Comparisons are exact and case-sensitive.
                        for (int i = 0; i < dataObjectArray.length(); i++) {
                            JSONObject item = dataObjectArray.getJSONObject(i);
                            String storedName = item.getString("name");
                            if (username.equals(storedName)) {
                                String storedPassword = item.getString("password");
                                if (password.equals(storedPassword)) {
                                    callback.onSuccess();
                                    return;
                                } else {
                                    callback.onError(500, "密码不正确");
                                    return;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached when no name matched or the JSON could not be read.
                    callback.onError(500, "账号不存在");
                }
            }
        });
    }
}
