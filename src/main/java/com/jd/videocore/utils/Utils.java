package com.jd.videocore.utils;

import android.content.Context;

/**
 * Small helpers of the video core.
 */
public class Utils {

    /** dp to pixels with the context's display density. */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
