// Stand-in for the maker's common framework: its error log, on when AppLog.e is true.
package com.weltetia.common;

import android.util.Log;

public final class AppLog {

    public static boolean e = true;

    private AppLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
