/*
 * Thin facade that forwards to DisplayUtils. It adds only an orientation check and a screen height
 * that needs no context.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import app.tools.common.util.SpUtils;

/**
 * Screen sizes, orientation, dp/sp conversion, status bar height and the soft keyboard.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    /**
     * Reads the metrics through the application context kept by SpUtils.
     */
    public static int getScreenHeight() {
        return DisplayUtils.getScreenHeight(SpUtils.appContext());
    }

    public static int getStatusBarHeight(Context context) {
        return DisplayUtils.getStatusBarHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DisplayUtils.spToPx(context, sp);
    }

    public static boolean isLandscape(Context context) {
        // Only landscape gives true; portrait or an undefined orientation gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void hideKeyboard(Context context, View view) {
        DisplayUtils.hideKeyboard(context, view);
    }
}
