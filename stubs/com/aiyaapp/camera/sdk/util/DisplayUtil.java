// Stand-in for the AiyaApp camera/effects SDK (proprietary): dp to px.
package com.aiyaapp.camera.sdk.util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
