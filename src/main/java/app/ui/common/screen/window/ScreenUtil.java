/*
 * Adjusts an activity's window when the activity implements ScreenConfig, and offers pixel
 * conversion and soft keyboard helpers. All methods are static and keep no state: each call reads
 * the given activity's or context's own window, resources or input service. dpToPx and
 * hideKeyboard are second names that only delegate to dp2px and hideSoftInput.
 */
package app.ui.common.screen.window;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.window.ScreenConfig;
import common.ui.bar.status.util.StatusBarUtil;

/**
 * Applies a screen's ScreenConfig (cutout, transparent status bar) and its status bar hint.
 */
public class ScreenUtil {

    /**
     * An activity that does not implement ScreenConfig is left exactly as it is.
     */
    public static void applyScreenConfig(Activity activity) {
        if (!(activity instanceof ScreenConfig)) {
            return;
        }
        ScreenConfig config = (ScreenConfig) activity;
        Window window = activity.getWindow();
        // The cutout mode field only exists from API 28 (P), so on older systems a cutout request
        // is skipped.
        if (config.isDisplayCutout() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // SHORT_EDGES lets the window's content extend into the cutout area along the screen's
            // short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        if (config.statusBarTransparentEnable()) {
            View decor = window.getDecorView();
            // OR-ing onto the current flags keeps any flags set earlier; LAYOUT_FULLSCREEN draws
            // content under the status bar, and the transparent color set next lets that content
            // show through.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            StatusBarUtil.setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    /**
     * hint 1 asks for dark status bar icons.
     */
    public static void applyStatusBar(Activity activity, int hint) {
        // Any hint other than 1 leaves the status bar icons as they are.
        if (hint == 1) {
            StatusBarUtil.setLightStatusBar(activity);
        }
    }

    public static boolean needStatusBarHint(Activity activity) {
        return StatusBarUtil.canUseLightStatusBar(activity);
    }

    /**
     * Physical pixels of the current display metrics, so the value swaps with orientation.
     */
    public static int getScreenWidth(android.content.Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(android.content.Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(android.content.Context context, float dp) {
        // Adding 0.5 before the int cast rounds a positive result to the nearest pixel, e.g. 10dp
        // at density 2.625 gives 26.25 + 0.5 = 26.75, so 26.
        return (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int dpToPx(android.content.Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(android.content.Context context, float sp) {
        // SP also applies the user's font scale, e.g. 14sp at density 2 with scale 1.15 gives 32.2
        // + 0.5, so 32.
        return (int) (android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static void showSoftInput(android.content.Context context, android.view.View view) {
        // Focus comes first because the input method shows for the focused view.
        view.requestFocus();
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        // Without an input method service nothing happens.
        if (imm != null) {
            imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(android.content.Context context, android.view.View view) {
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager)
                context.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is hidden for the window the view belongs to, found through its window
            // token.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(android.content.Context context, android.view.View view) {
        hideSoftInput(context, view);
    }
}
