/*
 * Resizes an activity's content view so it stays above the soft keyboard. The constructor reads
 * the status bar height, registers a global layout listener on the first child of
 * android.R.id.content, and keeps that child's layout params. On each layout pass, the listener
 * compares the visible window height with the root view height. It then either shrinks the content
 * to the visible area or restores the height measured on the first pass.
 */
package app.ui.web;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘监听帮助类
 */

public class KeyboardHelper {

    public Activity activity;
    public View contentView;

    public boolean isFirstLayout = true;

    public KeyboardHelper(Activity activity) {
        // The platform dimension is looked up by name at runtime.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        statusBarHeight = activity.getResources().getDimensionPixelSize(identifier);
        this.activity = activity;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The height from the first layout pass is taken as the keyboard-free
                        // height, and adjustLayoutForKeyboard restores it when the keyboard
                        // closes.
                        if(isFirstLayout){
                            contentHeight = contentView.getHeight();
                            isFirstLayout = false;
                        }
                        adjustLayoutForKeyboard();
                    }
                });
        // Global layout listeners run on a later traversal, not during registration, so this field
        // is set before adjustLayoutForKeyboard reads it.
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * The helper is not stored anywhere; the listener registered on the view tree keeps it
     * reachable.
     */
    public static void assistActivity(Activity activity) {
        new KeyboardHelper(activity);
    }

    public int statusBarHeight;//状态栏的高度
    public int contentHeight;
    public int previousVisibleHeight;//根布局显示高度

    public FrameLayout.LayoutParams contentLayoutParams;


    //获取当前屏幕的显示高度
    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return rect.bottom - rect.top;
    }


    private void adjustLayoutForKeyboard() {
        int visibleHeight = getVisibleHeight();
        // Nothing happens while the visible height is unchanged, so the extra layout passes
        // triggered by requestLayout below do not resize again.
        if (visibleHeight != previousVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int heightDiff = rootViewHeight - visibleHeight;
            // Example: with a root of 1920 and a visible height of 1100, the difference of 820
            // exceeds 480, so the content height becomes 1100, plus the status bar height on
            // KitKat and later. With a visible height of 1850, the difference is 70, so
            // contentHeight is restored.
            if (heightDiff > (rootViewHeight / 4)) { // keyboard probably just became visible
                // 4.4 及以上需加上状态栏的高度
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    contentLayoutParams.height = rootViewHeight - heightDiff + statusBarHeight;
                } else {
                    contentLayoutParams.height = rootViewHeight - heightDiff;
                }
            } else { // keyboard probably just became hidden
                contentLayoutParams.height = contentHeight;
            }
            contentView.requestLayout();
            previousVisibleHeight = visibleHeight;
        }
    }

}
