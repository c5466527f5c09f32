/*
 * Gates entry to the game behind a network check, a privacy agreement and runtime permissions,
 * then hands off to the next activity. onCreate starts the network check and builds the permission
 * helper, and NetworkListener's success calls checkPrivacy. checkPrivacy enters the game at once
 * for a stored adult or authorized login, shows the privacy dialog, or goes straight to
 * onAgreementChanged(true). Agreeing in the dialog requests permissions, and the granted listener
 * calls onAgreementChanged(true), which either enters the game or shows an AuthDialog whose close
 * callbacks enter the game.
 */
package rentebex.activitys;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import lib.account.auth.PrefsHelper;
import app.ads.SdkFacade;
import sdk.api.PermissionHelper;
import sdk.api.PermissionInfo;
import sdk.ad.callback.AdGate;
import sdk.ad.callback.AdLifecycle;
import sdk.ad.callback.SplashCallback;
import sdk.core.PayManager;
import sdk.core.SdkCore;
import app.dialog.AuthDialog;
import app.dialog.DialogAlert;
import app.dialog.WebViewDialog;
import app.logdialog.BaseActivity;
import sdk.net.NetworkCheckTask;
import sdk.util.AppUtil;
import sdk.util.Logger;

import java.util.ArrayList;

import rentebex.baseframe.kengsdk.R;

public class AuthenticationActivity extends BaseActivity {

    /**
     * 权限辅佐器
     */
    public PermissionHelper permissionHelper;


    /* 用户对隐私协议的决定 */
    public final void onAgreementChanged(Boolean agree) {
        // A refusal never reaches the branches below or notifyActivityInit. With
        // AUTHENTICATION_EXIT set to use the app exits; otherwise an alert is shown, and the
        // privacy dialog, which stays open on refusal, can still be accepted.
        if (!agree) {
            /* 如果未同意隐私协议，则走这里 */
    
            // 判断安卓平台退出模式，有 use, unuse
            if (AppUtil.getConfigOrDefault("AUTHENTICATION_EXIT", "unuse")
                    .equals("use")) {
                // 走退出安卓平台逻辑
                AppUtil.exitGame();
            } else {
                // 走弹框，反正就不能让你玩游戏
                DialogAlert.createAlert("温馨提示", "请详细阅读并同意用户隐私协议，才能开始游戏哟。");
            }
            return;
        }
        // Either config flag set to use skips the AuthDialog, so enterGame picks the target
        // activity and this screen finishes.
        if (AppUtil.getConfigOrDefault("KENGSDK_INIT_PAY_CORE", "unuse").equals("use") || AppUtil
                .getConfigOrDefault("NOT_AUTO_AUTHENTICATION", "unuse")
                .equals("use")) {
            enterGame();
            finish();
        } else {
            AuthDialog authDialog = new AuthDialog(
                    /* 弹框的两种结束回调都进入游戏并关闭当前界面 */
                    new AdLifecycle() {
                        @Override
                        public void start() {
                            enterGame();
                            finish();
                        }

                        @Override
                        public void stop() {
                            enterGame();
                            finish();
                        }
                    });
            // The dialog's checkbox is set from agree, which is true on this path, so it opens
            // already checked.
            CheckBox cheakbox = authDialog.findView(R.id.cheakbox);
            cheakbox.setChecked(agree);
        }

        /* 通知 SDK 当前 Activity */
        SdkCore.notifyActivityInit(this);

    }

    /**
     * 检查，隐私协议
     */
    public void checkPrivacy() {

        // 判断是否成年人并且已经登录，是否满足跳过检测
        if (PrefsHelper.isLoggedIn()) {
            // A stored login counts as cleared when the saved age is at least 18 or the account is
            // marked authorized; for example, age 16 with no authorization falls through to the
            // privacy check.
            if (PrefsHelper.getAge() >= 18 || PrefsHelper
                    .isAuthorized()) {
                if (AppUtil.getConfigOrDefault("USE_THIRD_PARTY_LOGIN", "unuse")
                        .equals("use")) {
                    SdkCore.saveInt("isNeedKengSdkLogin", 1);
                }
                enterGame();
                finish();
                return;
            }
        }
        // The privacy dialog is shown only when no agreement is stored and
        // USE_THIRD_PARTY_LOGINVIEW is not showlogin; the null check keeps equals from running on
        // a missing config value.
        if (!PrefsHelper.hasAgreedPrivacy() && !(
                AppUtil.getConfig("USE_THIRD_PARTY_LOGINVIEW") != null && AppUtil
                        .getConfig("USE_THIRD_PARTY_LOGINVIEW")
                        .equals("showlogin"))
        ) {

            /* 隐私协议弹框的同意、拒绝回调 */
            AdGate adGate = new AdGate() {
                // Agree starts the permission request before recording agreement;
                // onAgreementChanged(true) is then reached through the granted listener set in
                // onCreate, not from here.
                @Override
                public Boolean canShow(DialogAlert alert) {
                    // return true 表示 Alert 关闭
                    permissionHelper.request();
                    SdkCore.saveInt("agreeToPrivacyAgreement", 1);
                    return true;
                }

                @Override
                public Boolean canHide(DialogAlert alert) {
                    // Refusal keeps the dialog open by returning false, so the user can still
                    // agree after the refusal alert.
                    setAgreement(AuthenticationActivity.this, false);
                    // return true 表示 Alert 关闭，这里则 Alert 不关闭
                    return false;
                }
            };

            /* 这里用于最初调起隐私协议的弹框界面 */
            new WebViewDialog(
                    "file:///android_asset/sxk_private.html",
                    "【星云乐园】用户隐私协议",
                    "同意",
                    "不同意",
                    adGate);
        } else {
            onAgreementChanged(true);
        }
    }


    /**
     * With NOT_AUTO_AUTHENTICATION set to use, GameStartActivty is saved as 1 and the activity
     * named by KENG_ACTIVITY starts directly, the same step GameStartActivity.startGame takes;
     * otherwise GameStartActivity opens so the user confirms there.
     */
    public final void enterGame() {
        if (AppUtil.getConfigOrDefault("NOT_AUTO_AUTHENTICATION", "unuse")
                .equals("use")) {
            SdkCore.saveInt("GameStartActivty", 1);
            AppUtil.startActivityByName(AppUtil.getConfig("KENG_ACTIVITY"));
            finish();
        } else {
            AppUtil.startActivityByName(
                    "rentebex.activitys.GameStartActivity");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to permissionHelper, which is assigned in onCreate, so it must
        // exist before any request comes back.
        permissionHelper.onActivityResult(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Receives the outcome of the network check started by initNetwork; success moves on to the
     * privacy check.
     */
    public static class NetworkListener implements SplashCallback {
        private final AuthenticationActivity activity;

        public NetworkListener(AuthenticationActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            activity.checkPrivacy();
        }

        @Override
        public void onError(int code, String msg) {
            // The alert has only a confirm button; RetryCallback reruns initNetwork on confirm,
            // each retry creating a fresh NetworkListener and task.
            DialogAlert.createAlert(
                    "网络异常",
                    "星云乐园需要您允许访问互联网才能正常使用服务，如果您已允许互联网访问，请检查网络环境是否异常。",
                    "确定",
                    null,
                    new RetryCallback(this)
            );
        }

        public static class RetryCallback implements AdGate {
            private final AuthenticationActivity.NetworkListener networkListener;

            public RetryCallback(AuthenticationActivity.NetworkListener networkListener) {
                this.networkListener = networkListener;
            }

            @Override
            public Boolean canShow(DialogAlert alert) {
                retryInit(networkListener.activity);
                // return true 表示 Alert 关闭
                return true;
            }

            /**
             * Closing the alert any other way dismisses it without retrying.
             */
            @Override
            public Boolean canHide(DialogAlert alert) {
                // return true 表示 Alert 关闭
                return true;
            }
        }

    }

    public final void initNetwork() {
        AppUtil.execute(new NetworkCheckTask(new NetworkListener(this)));
    }

    public static void retryInit(AuthenticationActivity authenticationActivity) {
        authenticationActivity.initNetwork();
    }

    public static void setAgreement(AuthenticationActivity authenticationActivity, Boolean agree) {
        authenticationActivity.onAgreementChanged(agree);
    }

    public static void enterGameFrom(AuthenticationActivity authenticationActivity) {
        authenticationActivity.enterGame();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rentebex_authentication);
        AppUtil.setCurrentActivity(this);

        // Pay plugins are set up here unless KENGSDK_INIT_PAY_CORE is use, the same flag that
        // later makes onAgreementChanged skip the AuthDialog.
        if (!AppUtil.getConfigOrDefault("KENGSDK_INIT_PAY_CORE", "unuse")
                .equals("use")) {
            PayManager.initPayPlugins(
                    SdkFacade.instance.payCore.source.get());
        }

        // 走网络检测可访问互联网
        initNetwork();

        // 需要走权限请求的，就定义在这里
        ArrayList<PermissionInfo> permissions = new ArrayList<>();

        /* 电话权限 */
        permissions.add(
                new PermissionInfo("电话",
                Manifest.permission.READ_PHONE_STATE,
                "为保障您正常使用星云乐园的服务，确保游戏服务功能的正常运行，优化游戏产品体验，保障您的账号安全，我们会收集您的设备信息、网络身份识别信息和网络环境信息，包括设备ID、设备类型和版本、系统版本、IP地址、MAC地址、应用ID、网络类型等信息。",
                 101));
        /* 存储读写权限 */
        permissions.add(
                new PermissionInfo("存储空间",
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                "为保障您正常使用星云乐园的服务，确保游戏服务功能的正常运行，我们需要您允许我们读写你的存储卡，以方便我们临时保存一些用户临时存档数据、以及游戏的扩展内容。",
                 100));

        // permissionHelper must be assigned before the privacy dialog's agree handler or any
        // permission result uses it.
        permissionHelper = new PermissionHelper(this, permissions);
        permissionHelper.enabled = true;
        // Once the helper reports the permissions granted, agreement is applied as true, which
        // enters the game or shows the AuthDialog.
        permissionHelper.grantedListener = new PermissionHelper.OnGrantedListener() {
            @Override
            public void onGranted() {
                // 权限请求下来了，就走这里
                Logger.log("权限应用");
                setAgreement(AuthenticationActivity.this, true);
            }
        };
    }
}
