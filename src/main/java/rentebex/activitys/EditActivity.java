/*
 * Shows a text editor over the game and returns the typed text when the backdrop view is tapped.
 * The starting text, length limit and callbacks all come from SdkFacade's edit fields. onCreate
 * reads that shared state, restricts input to letters, digits, underscore and hyphen within the
 * length limit, and forces the soft keyboard open. submitText passes the text to the input
 * callback, then runs the close callback, then finishes with a close animation.
 */
package rentebex.activitys;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.ads.SdkFacade;
import sdk.api.KeyboardHeightWatcher;
import sdk.ad.callback.CloseCallback;
import sdk.ad.callback.TextCallback;
import app.logdialog.BaseActivity;
import sdk.util.AppUtil;

import rentebex.baseframe.kengsdk.R;

public class EditActivity extends BaseActivity {

    public RelativeLayout editBgView;
    public RelativeLayout editActivityView;
    public EditText editText;
    public String initialText;
    public int maxLength;

    // 关闭回调对象
    public CloseCallback closeCallback;
    // 输入回调对象
    public TextCallback inputCallback;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = AppUtil.isLandscape() ? R.layout.rentebex_editview2
                : R.layout.rentebex_editview;

        setContentView(layoutId);

        this.initialText = null;
        this.maxLength = 7;

        this.initialText = SdkFacade.editContent;
        this.maxLength = SdkFacade.editLimit;

        // 字符上限为 0 时使用默认上限
        if (this.maxLength == 0) {
            this.maxLength = 120;
        }
        // 关闭回调
        this.closeCallback = SdkFacade.editCallback;
        // 输入回调
        this.inputCallback = SdkFacade.editListener;

        this.editText = findViewById(R.id.rentebex_editview);
        this.editActivityView = findViewById(R.id.rentebex_editactivityview);
        this.editBgView = findViewById(R.id.rentebex_editbgview);


        // 可编辑文本内，定义的默认文本
        editText.setText(new SpannableString(initialText));
        editText.requestFocus();
        // The keyboard is kept visible while this window has focus, so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        /* 这里用于约束输入框输入的合法字符 */
        editText.setFilters(new InputFilter[]{new InputFilter() {

            // source是新输入的字符  start是开始   end是结束
            // dest是所有的字符   dstart是光标所在位置  dend是末尾位置

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the whole inserted chunk if any character fails,
                // so pasting "ab c" inserts nothing; returning null keeps the input as typed.
                for (int i = start; i < end; i++) {

                    if (!Character.isLetterOrDigit(source.charAt(i)) && !Character.toString(source.charAt(i)).equals("_") && !Character.toString(source.charAt(i)).equals("-")) {
                        return "";
                    }

                }
                return null;
            }

        }, new InputFilter.LengthFilter(this.maxLength)});

        editText.addTextChangedListener(new TextWatcher() {
            //输入前的监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //输入中监听
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            //输入结束时监听
            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // 点击暗区，就提交文本并关闭 Activity
        editActivityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitText();
            }
        });


        // 横屏键盘布局变形优化
        if (AppUtil.isLandscape()) {
            // Without this flag a landscape keyboard may replace the layout with a full-screen
            // extract editor.
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }

        KeyboardHeightWatcher
                keyboardHeightWatcher = new KeyboardHeightWatcher(this.editBgView);
        KeyboardHeightWatcher.OnHeightChangeListener inputMethodHeightChangeListener =
                new KeyboardHeightWatcher.OnHeightChangeListener() {


                };


        keyboardHeightWatcher.listeners.add(inputMethodHeightChangeListener);
    }


    /**
     * 提交文本，作为结果的回调行为
     */
    public void submitText() {
        // The input callback gets the text before the close callback runs; both come from
        // SdkFacade, so they must be set before this activity starts.
        inputCallback.getText(editText.getText().toString());
        closeCallback.onClose();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the one from submitText, uses no enter animation and the close
        // animation for the exit.
        overridePendingTransition(0, R.anim.activityclose_anim);
    }
}
