// Stand-in for the HttpDNS SDK logger (android.util.Log when D is on).
package com.weltetia.sdk.jdhttpdns.utils;

import android.util.Log;

public final class DNSLog {
    public static boolean D = false;
    private static final String TAG = "HttpDns";

    private DNSLog() {
    }

    public static void d(String msg) {
        if (D) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (D) Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, Throwable e) {
        if (D) Log.e(tag, String.valueOf(e), e);
    }
}
