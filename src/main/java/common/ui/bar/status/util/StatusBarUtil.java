/*
 * Static helpers that read and set the status bar's light-icon flag on the decor view, tint its
 * background and read its height from the platform dimension. The light-mode helpers do nothing,
 * and report false, for a null activity or below API 23.
 */
package common.ui.bar.status.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colour, light mode and height for the media-maker screens.
 */
public class StatusBarUtil {

    public static boolean canUseLightStatusBar(Activity activity) {
        // API 23 (M) is the first level with SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isLightStatusBar(Activity activity) {
        if (!canUseLightStatusBar(activity)) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // The bar counts as light only if that single bit is set in the decor view's flags.
        return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public static boolean isLightMode(Activity activity) {
        return isLightStatusBar(activity);
    }

    /**
     * Switches to dark icons on a light bar; false where the platform can't.
     */
    public static boolean setLightStatusBar(Activity activity) {
        if (!canUseLightStatusBar(activity)) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // ORing into the current flags keeps every other system UI flag as it was.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores its colour, and the window has to draw the system bar
        // background before setStatusBarColor takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, so the height falls
        // back to 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
