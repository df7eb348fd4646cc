// Stand-in for the maker's Sentry APM SDK (com.jd.sentry): its debug log, off unless switched on.
package com.jd.sentry.util;

public final class Log {

    public static boolean LOGSWITCH = false;
    public static boolean LOGSWICTH_NETWORK = false;
    public static boolean LOGSWICTH_WEBVIEW = false;

    private static final String TAG = "Sentry";

    private Log() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (LOGSWITCH) android.util.Log.d(tag, msg);
    }
}
