// Stand-in for TwinklingRefreshLayout's DensityUtil: dp to px.
package com.lcodecore.tkrefreshlayout.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
