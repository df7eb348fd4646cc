/*
 * Converts between dp, sp and px, and reads a view's position on screen.
 */
package com.jd.lib.mediamaker.util;

import android.content.Context;
import android.view.View;

import com.jd.lib.mediamaker.R;

/**
 * dp、px互转
 */
public class DensityUtil {
    /**
     * Cached pixels per dp, read from the mm_1dp dimension on first use and shared by later calls.
     */
    public static float density;

    /**
     * dp转px
     *
     * @param context 上下文
     * @param DpValue 需要转换的dp
     * @return int
     */
    public static int dpToPx(Context context, float DpValue) {
        // Example: if mm_1dp resolves to 3px, dpToPx(175) gives 525; the result is truncated, not
        // rounded.
        if (density <= 0)
            density = context.getResources().getDimension(R.dimen.mm_1dp);

        return (int) (density * DpValue);
    }

    /**
     * sp转px (follows the user's font scale)
     */
    public static int sp2px(Context context, float spValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel.
        return (int) (spValue * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * px转dp
     *
     * @param context 上下文
     * @param pxValue 需要转换的px
     * @return float
     */
    public static float pxToDp(Context context, float pxValue) {
        if (density <= 0)
            density = context.getResources().getDimension(R.dimen.mm_1dp);

        return pxValue / density;
    }

    /**
     * getLocationOnScreen fills x at index 0 and y at index 1.
     */
    public static int getScreenX(View view) {
        int[] iArray = new int[2];
        view.getLocationOnScreen(iArray);
        return iArray[0];
    }

    public static int getScreenY(View view) {
        int[] iArray = new int[2];
        view.getLocationOnScreen(iArray);
        return iArray[1];
    }
}
