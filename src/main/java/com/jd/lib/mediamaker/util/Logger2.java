package com.jd.lib.mediamaker.util;

/**
 * Short log calls of the editor views, written through LogUtil (and so only when it is enabled).
 */
public class Logger2 {

    public static void d(String tag, String msg) {
        if (LogUtil.debug) {
            LogUtil.logDebug(tag, msg);
        }
    }

    public static void log(String tag, String msg) {
        if (LogUtil.debug) {
            LogUtil.logVerbose(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        LogUtil.logError(tag, msg);
    }
}
