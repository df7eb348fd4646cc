package com.jd.lib.un.basewidget.widget.multi.util;

import android.content.res.Resources;

public class DisplayUnits {

    public static int pxToSp(float pxValue) {
        // Uses the system display metrics, not a Context's, so per-context configuration overrides
        // are ignored.
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest integer.
        // Negative values are truncated toward zero instead: -1.2 + 0.5 = -0.7 gives 0.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * sp to px
     *
     * @param spValue sp unit value
     * @return px unit value
     */
    public static int spToPx(float spValue) {
        final float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        // At scaledDensity 3, 13sp becomes 39.5, which casts to 39 px.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dp to px
     *
     * @param dpValue dp unit value
     * @return px unit value
     */
    public static int dpToPx(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // At density 2.75, 10dp becomes 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
