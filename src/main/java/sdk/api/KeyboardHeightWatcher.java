/*
 * Registers itself as a global layout listener on the target's view tree when constructed. On each
 * layout it takes the keyboard height as root height minus the bottom of the visible frame. While
 * the keyboard is up, it shifts the target up through translationY just enough to clear the
 * visible bottom. Listeners are told only when the height changes.
 */
package sdk.api;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听软键盘高度（全局布局变化时计算），并把目标View上移到键盘之上。
 */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnHeightChangeListener {
        default void onHeightChanged(int height) {
        }
    }

    public final View target;
    public List<OnHeightChangeListener> listeners = new ArrayList<OnHeightChangeListener>();
    public int keyboardHeight;

    public KeyboardHeightWatcher(View target) {
        this.target = target;
        target.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        View root = target.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a root 1920 high with a visible bottom of 1200 gives 720, above 1920/6 =
        // 320, so it counts as a keyboard. A 120-pixel gap becomes 0.
        int height = root.getHeight() - visible.bottom;
        // 小于屏幕高度1/6的差值是导航栏等，不算键盘
        if (height < root.getHeight() / 6) {
            height = 0;
        }

        // 目标底部（不含当前位移）超出可见区域的部分上移
        int[] location = new int[2];
        target.getLocationInWindow(location);
        // Removing the current translation gives the unshifted bottom, so repeated layouts do not
        // add shifts on top of each other.
        int bottom = location[1] - (int) target.getTranslationY() + target.getHeight();
        int overlap = bottom - visible.bottom;
        // With no keyboard or no overlap, the translation goes back to 0.
        target.setTranslationY(height > 0 && overlap > 0 ? -overlap : 0);

        if (height != keyboardHeight) {
            keyboardHeight = height;
            for (OnHeightChangeListener listener : listeners) {
                listener.onHeightChanged(height);
            }
        }
    }
}
