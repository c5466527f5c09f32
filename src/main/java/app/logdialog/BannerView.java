/*
 * A 240x90 pixel rounded label added over the activity's content at the given coordinates. Each
 * tap opens a new test panel.
 */
package app.logdialog;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 测试设备上的调试浮窗，位于屏幕像素坐标(x, y)，点击打开测试面板。
 */
public class BannerView extends View {
    public static final int WIDTH = 240;
    public static final int HEIGHT = 90;

    public final Activity activity;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BannerView(Activity activity, int x, int y) {
        super(activity);
        this.activity = activity;
        // addContentView puts the view at the top-left of the content frame; setX and setY then
        // move it to the requested pixel position.
        activity.addContentView(this, new FrameLayout.LayoutParams(WIDTH, HEIGHT));
        setX(x);
        setY(y);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel's constructor shows it, and a new one is built on every tap, so
                // repeated taps stack panels.
                new DialogView(BannerView.this.activity);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.parseColor("#cc333333"));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 20, 20, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(36);
        paint.setTextAlign(Paint.Align.CENTER);
        // The baseline sits 12px below the centre so the 36px text looks vertically centred in the
        // box.
        canvas.drawText("测试面板", getWidth() / 2f, getHeight() / 2f + 12, paint);
    }
}
