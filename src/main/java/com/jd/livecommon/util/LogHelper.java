package com.jd.livecommon.util;

import android.util.Log;

/**
 * One log line per call, under the given tag.
 */
public class LogHelper {

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
