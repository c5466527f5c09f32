/*
 * Builds an alert dialog that, when DeviceConfig.logMode is on, also becomes a full-screen log
 * viewer with verbose, warn and error tabs, keyword search and a clear button. Calls must run in
 * order: construct it, call setLayout or setDefaultLayout to inflate the views and create the
 * Dialog, call the optional setters that raise the has* flags, then call show, which turns those
 * flags into visible views. The tab, search and clear listeners share this object: they set
 * logType, read searchEdit, and call showLogs or filterLogs.
 */
package app.logdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;
import sdk.api.DeviceConfig;
import sdk.util.AppUtil;
import rentebex.baseframe.kengsdk.R;

public class LogDialog {

	public    Context context;
	public    Dialog  dialog;
	public    LinearLayout bgLayout;
	
	/**
	 * Default display, used for the 85% width of the dialog when log mode is off.
	 */
	public    Display display;
	public    View contentView;
	
	
	//日志弹窗相关
	public    LinearLayout logListLayout;
	public    LinearLayout searchLayout;
	public    ListView logListView;
	public    ListView logListView2;
	public    Button   verboseButton;
	public    Button   warnButton;
	public    Button   errorButton;
	public    Button   searchButton;
	public    Button   deleteButton;
    public    EditText searchEdit;
    public    ImageView lineView;
    
    /**
     * Selected log tab: 0 verbose, 1 warn, 2 error; the tab listeners set it and the search
     * listener reads it to pick a Logger list.
     */
    public int logType;
	
	
	public    TextView titleView;
	public    TextView messageView;
	public    EditText messageEdit;
	/**
	 * Static, so it is shared by every instance; setLayout clears it and getInputText refreshes
	 * it.
	 */
	public    static  String inputText;
	public    Button   negativeButton;
	public    Button   positiveButton;
	/**
	 * The setters raise these flags and reset clears them; show decides from them which views and
	 * button styles to display.
	 */
	public    boolean hasTitle = false;
	public    boolean hasMessage = false;
	public    boolean hasInput = false;
	public    boolean hasPositive = false;
	public    boolean hasNegative = false;

	public LogDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public LogDialog setDefaultLayout() {
		return setLayout(R.layout.rentebex_alertdialog);
	}
	
	/**
	 * resId must contain every view id looked up below; the dialog style and size depend on
	 * DeviceConfig.logMode, and this is returned for chaining.
	 */
	public LogDialog setLayout(int resId) {
		
		//防止不同dp下的手机无法全屏展示日志列表
		WindowManager wm = (WindowManager) AppUtil.app.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        // Full screen size in pixels from AppUtil.app's window manager; only the log-mode layout
        // uses it.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // Each new layout starts on the verbose tab, matching the grey verbose button set below.
        logType = 0;
        
		contentView = LayoutInflater.from(context).inflate(resId, null);
		bgLayout  = contentView.findViewById(R.id.lLayout_bg);
		
		
		 //初始化日志显示列表
        logListLayout = contentView.findViewById(R.id.dialog_loglist);
        searchLayout = contentView.findViewById(R.id.dialog_searchlayout);
        verboseButton = contentView.findViewById(R.id.dialog_logverbose);
        warnButton = contentView.findViewById(R.id.dialog_logwarn); 
        errorButton = contentView.findViewById(R.id.dialog_error); 
        searchButton = contentView.findViewById(R.id.dialog_searchbtu); 
        deleteButton = contentView.findViewById(R.id.dialog_deletelogs); 
        searchEdit = contentView.findViewById(R.id.dialog_search); 
        lineView = contentView.findViewById(R.id.dialog_line); 
        
		
		bgLayout.setEnabled(false);
		titleView = contentView.findViewById(R.id.txt_title);
		messageView = contentView.findViewById(R.id.txt_msg);
		messageEdit = contentView.findViewById(R.id.edit_msg);
		inputText = null;
		negativeButton = contentView.findViewById(R.id.btn_neg);
		positiveButton = contentView.findViewById(R.id.btn_pos);

        //唯独需要注意的是，把logList初始化完毕
        logListView = contentView.findViewById(R.id.listview);
        logListView2 = contentView.findViewById(R.id.listview2);
        // Runs after the views are found so reset can hide them; called before that, bgLayout
        // would be null and only the flags would be cleared.
        reset();
		if(DeviceConfig.logMode){
			dialog = new Dialog(context,R.style.kengsdk_android_p_translucent);
		}else {
			dialog = new Dialog(context,R.style.AlertDialogStyle);
		}
		// Back and outside touches cannot close the dialog, so a button handler or dismiss must
		// close it.
		dialog.setCancelable(false);
        dialog.setContentView(contentView);
        
        if(DeviceConfig.logMode){
        	logListLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            logListView2.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            
            // Grey marks the selected tab and white the others; the tab listeners repeat this
            // scheme.
            verboseButton.setBackgroundColor(Color.parseColor("#7b7d7b"));
            warnButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
            errorButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        	
        	verboseButton.setOnClickListener(new ShowAllLogsListener(this));
        	warnButton.setOnClickListener(new ShowWarnLogsListener(this));
        	errorButton.setOnClickListener(new ShowErrorLogsListener(this));
        	searchButton.setOnClickListener(new SearchLogsListener(this));
        	deleteButton.setOnClickListener(new ClearLogsListener(this));
        	
        	// Log mode fills the whole screen in pixels. Otherwise the box is 85% of the display
        	// width, e.g. 918 px on a 1080 px display, with a height that wraps its content.
        	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(screenWidth, screenHeight);
        	bgLayout.setLayoutParams(layoutParams);
        }else {
        	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (display.getWidth()*0.85),
        			android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        	bgLayout.setLayoutParams(layoutParams);
        }
        
        
		return this;
	}
	
	//LogDialog reset
	public LogDialog reset() {
		if(bgLayout != null){
        	titleView.setVisibility(View.GONE);
    		messageView.setVisibility(View.GONE);
    		messageEdit.setVisibility(View.GONE);
    		negativeButton.setVisibility(View.GONE);
    		positiveButton.setVisibility(View.GONE);
    		logListView.setVisibility(View.GONE);
        }
		
		hasTitle = false;
		hasMessage = false;
		hasInput = false;
		hasPositive = false;
		hasNegative = false;
		return this;
	}
	
	
	public LogDialog setTitle(String title) {
		hasTitle = true;
		// A null or empty title falls back to a default prompt title.
		if (TextUtils.isEmpty(title)) {
			titleView.setText("提示");
		} else {
			titleView.setText(title);
		}
		return this;
	}

	public LogDialog setMessage(String msg) {
		hasMessage = true;
		messageView.setText(msg);
		return this;
	}

	
	
	/**
	 * Sets hasPositive so show displays this button; the caller's listener is wrapped in
	 * DialogHelper instead of being set directly.
	 */
	public LogDialog setPositiveButton(String text, final View.OnClickListener listener) {
		hasPositive = true;

        if ("".equals(text)) {
        	positiveButton.setText("");
        } else {
        	positiveButton.setText(text);
        }
        positiveButton.setTextColor(ContextCompat.getColor(context,R.color.white));
        positiveButton.setOnClickListener(new DialogHelper(this, listener));
		return this;
	}

	
	/**
	 * Sets hasNegative so show displays this button; the caller's listener is wrapped in
	 * NegativeButtonHelper.
	 */
	public   LogDialog setNegativeButton(String text,final View.OnClickListener listener){
		hasNegative = true;

        if ("".equals(text)) {
        	negativeButton.setText("");
        } else {
        	negativeButton.setText(text);
        }
        negativeButton.setTextColor(ContextCompat.getColor(context,R.color.white));
        negativeButton.setOnClickListener(new NegativeButtonHelper(this, listener));
		return this;
	}
	
	
	/**
	 * A null or empty list is ignored and leaves the current list on screen. Otherwise a new
	 * ArrayAdapter over logs is set on the log-mode list or on the plain list.
	 */
	public LogDialog showLogs(ArrayList<String> logs){
		if (logs != null&& logs.size()!=0) {
			if(DeviceConfig.logMode){
				logListView2.setVisibility(View.VISIBLE);
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						context,R.layout.rentebex_dialog_listitem, logs);
				logListView2.setAdapter(adapter);
			}else {
				logListView.setVisibility(View.VISIBLE);
				
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						context,R.layout.rentebex_dialog_listitem, logs);
				logListView.setAdapter(adapter);
			}
		} 

        return this;
	}
	
	

	/**
	 * Needs setLayout first, since it uses dialog and the views found there.
	 */
	public void show() {
		//注意顺序，先计算是否有这些元素，再进行显示。
		if(!hasTitle && !hasMessage){
			titleView.setText("");
			titleView.setVisibility(View.VISIBLE);
		}
		if (hasTitle) {
			titleView.setVisibility(View.VISIBLE);
		}
		if(hasMessage){
			messageView.setVisibility(View.VISIBLE);
		}
		if(hasInput){
			messageEdit.setVisibility(View.VISIBLE);
		}
		
		// With no button set, a blank positive button is shown, with PositiveDismissHelper as its
		// listener.
		if(!hasPositive && !hasNegative){
			positiveButton.setText("");
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.rentebex_alert_dialog_selector);
			positiveButton.setOnClickListener(new PositiveDismissHelper(this));
		}
		// Two buttons use the left and right selectors; a single button keeps the selector for its
		// own side.
		if(hasPositive && hasNegative){
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_green);
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.rentebex_alert_dialog_left_selector);
		}
		
		if (hasPositive && !hasNegative) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setBackgroundResource(R.drawable.rentebex_alert_dialog_right_selector_green);
		}
		if(!hasPositive && hasNegative){
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setBackgroundResource(R.drawable.rentebex_alert_dialog_left_selector);
		}
		
		
		/** 全面屏隐藏虚拟键 */
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		//处理全面屏弹出Dialog不能全屏问题
		dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(
				new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				// Reapplied on each system UI change, because showing the bars clears the hide
				// flags; sticky immersive mode hides them again after a swipe.
				int uiFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
						| View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
						| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
				dialog.getWindow().getDecorView().setSystemUiVisibility(uiFlag);
			}
		});
		
        dialog.show();
	}

	/**
	 * Does nothing before setLayout has created the Dialog.
	 */
	public void dismiss() {
		if(dialog != null){
			dialog.dismiss();
		}
	}

	/**
	 * Reads the current edit text and also stores it in the static inputText.
	 */
	public String getInputText() {
		inputText = messageEdit.getText().toString();
		return inputText;
	}
	
	
	
    
    /**
     * AppUtil.app must be an Activity; the view only supplies the window token.
     */
    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) ((Activity) AppUtil.app).getSystemService(Activity.INPUT_METHOD_SERVICE);
        //imm是一个全局唯一的输入法管理器，我们通过调用imm的hideSoftInputFromWindow来关闭输入法
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    
    /**
     * Keeps each line that contains the untrimmed search text as a case-sensitive substring, e.g.
     * keyword "err" on ["net err", "ok"] gives ["net err"].
     */
    public void filterLogs(ArrayList<String> logs) {
    	
        final ArrayList<String> matches = new ArrayList<>();
        String keyword = searchEdit.getText().toString();

        for (int i = 0; i < logs.size(); i++) {
            String line = logs.get(i);
            if (line.indexOf(keyword) != -1) {
                matches.add(line);
            }
        }

        // The result shows 500 ms later on the calling thread, which needs a Looper. An empty
        // result becomes a single no-match line, so showLogs always replaces the old list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (matches.isEmpty()) {
                    matches.add("没有符合条件的日志！");
                }
                showLogs(matches);
            }
        },500);

    }
	

}
