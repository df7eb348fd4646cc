package com.jd.videocore.log;

import android.util.Log;

/**
 * Log of the video core.
 */
public class VLog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
