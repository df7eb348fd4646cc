// Stand-in for the maker's common framework: dp to px.
package com.weltetia.common;

import android.content.Context;

public final class DpiUtil {

    private DpiUtil() {
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
