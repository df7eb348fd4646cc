/*
 * Tracks the soft keyboard through global-layout listeners on a root view, keeping the results in
 * static fields shared by every caller. addKeyboardListener updates keyboardShowing and reports
 * when the keyboard closes. measureKeyboardHeight keeps keyboardHeight current, and hideKeyboard
 * closes the keyboard through InputMethodManager.
 */
package app.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static int keyboardHeight;
    public static boolean keyboardShowing;


    public static boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * Returns the value just stored, since the assignment expression yields it.
     */
    public static boolean setKeyboardShowing(boolean keyboardShowing) {
        return KeyboardUtils.keyboardShowing = keyboardShowing;
    }


    public interface KeyboardListener {

        void onInvisible();
    }

    /**
     * 软键盘的显示和隐藏监听
     */
    public static void addKeyboardListener(View root, KeyboardListener listener) {
        final View rootView = root;
        // Each call adds another listener to the root's tree observer, and all of them update the
        // same static flag.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);

                // The keyboard counts as shown when less than 80% of the root's height is visible:
                // a 2000 px root with a 1400 px visible frame gives 0.7, so it is shown.
                double visibleRatio = (double) (r.bottom - r.top) / rootView.getHeight();
                boolean isVisible = visibleRatio < 0.8d;
                // The listener fires only on the change from shown to hidden. A layout pass with
                // no change, or a change to shown, stays silent.
                if (isVisible != isKeyboardShowing()) {
                    if (!isVisible) {
                        // keyboard is invisible
                        if (listener != null) {
                            listener.onInvisible();
                        }
                    }
                }
                setKeyboardShowing(isVisible);
            }
        });
    }

    /**
     * 测量软键盘的高度
     */
    public static void measureKeyboardHeight(View root) {
        View rootView = root;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                rootView.getWindowVisibleDisplayFrame(r);

                // The height below the visible frame, measured against the window's root view: a
                // 2400 px root with the frame ending at 1500 gives 900.
                keyboardHeight = rootView.getRootView().getHeight() - r.bottom;
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(IBinder token, Context context) {
        // A null token does nothing. HIDE_NOT_ALWAYS does not hide a keyboard that was shown with
        // SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
