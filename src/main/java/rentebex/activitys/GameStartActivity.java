/*
 * Shows the start screen where the user must tick the agreement checkbox before the game activity
 * named by KENG_ACTIVITY is launched. The start text, the start button and a successful login all
 * go through startGame, which checks the box, saves GameStartActivty as 1 and finishes this
 * screen. The two agreement links open bundled HTML pages in a dialog.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.ads.SdkFacade;
import sdk.ad.callback.SplashCallback;
import sdk.core.SdkCore;
import app.dialog.DialogAlert;
import app.dialog.WebViewDialog;
import app.logdialog.BaseActivity;
import sdk.util.AppUtil;

import rentebex.baseframe.kengsdk.R;

public class GameStartActivity extends BaseActivity {

    public TextView startGameText;
    public Button loginButton;
    public Button exitButton;


    /**
     * An unticked box only shows a reminder alert, and the screen stays open.
     */
    public static void startGame(GameStartActivity gameStartActivity) {
        if (gameStartActivity.isAgreed()) {
            SdkCore.saveInt("GameStartActivty", 1);
            AppUtil.startActivityByName(AppUtil.getConfig("KENG_ACTIVITY"));
            gameStartActivity.finish();
        } else {
            DialogAlert.createAlert("温馨提示",
                    "请详细阅读并同意用户协议和隐私协议，才能开始游戏哟。");
        }
    }

    public Boolean isAgreed() {
        // Reads the checkbox on every call, so the current tick state decides.
        return ((CheckBox) this.findViewById(R.id.cheakbox)).isChecked();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setCurrentActivity(this);
        int layoutId =
                AppUtil.isLandscape()
                        ? R.layout.v2_gamestart_hor
                        : R.layout.v2_gamestart;
        this.setContentView(layoutId);

        startGameText = this.findViewById(R.id.startgame2);

        loginButton = this.findViewById(R.id.loginview_login);
        exitButton = this.findViewById(R.id.loginview_exit);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only success continues to startGame, so a ticked box is still required after
                // login; an error leaves the screen unchanged.
                SdkFacade.instance.login(new SplashCallback() {
                    @Override
                    public void onSuccess() {
                        startGame(GameStartActivity.this);
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                });
            }

        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit goes through AppUtil.exitGame, the same call a privacy refusal uses in
                // AuthenticationActivity.
                AppUtil.exitGame();
            }
        });

        this.findViewById(R.id.sxk_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The private link opens the same asset page the privacy dialog shows at startup.
                WebViewDialog.createAlert("file:///android_asset/sxk_public.html", "【星云乐园】用户协议");
            }
        });

        this.findViewById(R.id.sxk_private).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewDialog.createAlert("file:///android_asset/sxk_private.html", "【星云乐园】隐私协议");
            }
        });

        startGameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(GameStartActivity.this);
            }
        });

        this.findViewById(R.id.startgame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGame(GameStartActivity.this);
            }
        });

        CheckBox cb = this.findViewById(R.id.cheakbox);
        // The box starts ticked once startGame or AuthenticationActivity.enterGame has saved
        // GameStartActivty as 1, so later launches need no new tick.
        cb.setChecked(SdkCore.getInt("GameStartActivty") == 1);
    }
}
