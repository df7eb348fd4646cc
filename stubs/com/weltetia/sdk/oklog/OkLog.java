// Stand-in for the maker's OkLog (network SDK log): debug output when debugEnabled.
package com.weltetia.sdk.oklog;

import android.util.Log;

public final class OkLog {

    public static boolean debugEnabled = false;

    private OkLog() {
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
