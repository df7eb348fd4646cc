/*
 * Forwards each call to android.util.Log at a fixed level. A null message becomes the text "null"
 * through String.valueOf, and a null or empty tag becomes the default tag through tag(). The class
 * keeps no state beyond its constant tag, so the methods can be called in any order.
 */
package com.jd.livecommon.util;

import android.util.Log;

/**
 * Log helper of the live screens: each call writes one line to the Android log under the tag
 * (debug for log/d/debug/print, info for info, warn for warn, error for e/logError/printException).
 */
public class Logger2 {
    private static final String DEFAULT_TAG = "Logger2";

    /**
     * A null or "" tag falls back to DEFAULT_TAG, so tag("") gives "Logger2"; any other tag passes
     * through unchanged.
     */
    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }

    public static void log(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(DEFAULT_TAG, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag(tag), String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    /**
     * Log.e appends the throwable's stack trace to the entry after the message.
     */
    public static void logError(String tag, String msg, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(msg), throwable);
    }

    /**
     * The message is the exception's toString text, and the stack trace follows it under the
     * default tag.
     */
    public static void printException(Throwable e) {
        Log.e(DEFAULT_TAG, String.valueOf(e), e);
    }
}
