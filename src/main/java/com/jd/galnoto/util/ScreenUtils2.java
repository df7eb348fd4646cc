/*
 * Hands screen-size and unit-conversion calls on to DisplayUtils, so the values are exactly those
 * DisplayUtils computes.
 */
package com.jd.galnoto.util;

import android.content.Context;

import app.util.DisplayUtils;

/**
 * The older screens' screen-size helper (DisplayUtils under this name).
 */
public class ScreenUtils2 {

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    /**
     * This makes the same call as getScreenWidth and getWidth, so the three width methods never
     * return different values.
     */
    public static int getScreenWidthAlt(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int getHeight(Context context) {
        return DisplayUtils.getScreenHeight(context);
    }

    public static int dp2px(Context context, float dp) {
        return DisplayUtils.dpToPx(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return DisplayUtils.spToPx(context, sp);
    }
}
