// Stand-in for the Google VR SDK (not served): sustained performance mode where the platform offers it.
package com.google.vr.sdk.base;

import android.app.Activity;
import android.os.Build;

public final class AndroidCompat {

    private AndroidCompat() {
    }

    public static boolean setSustainedPerformanceMode(Activity activity, boolean enabled) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return false;
        activity.getWindow().setSustainedPerformanceMode(enabled);
        return true;
    }
}
