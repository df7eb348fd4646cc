package com.jd.videocore.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Small helpers of the video core.
 */
public class Utils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Runs the task on the main thread: now when already there, else posted. */
    public static void runOnUIThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    /** dp to pixels with the context's display density. */
    public static float dip2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
