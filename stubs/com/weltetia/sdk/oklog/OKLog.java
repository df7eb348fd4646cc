// Stand-in for the maker's OKLog (network SDK log): debug output when D is on.
package com.weltetia.sdk.oklog;

import android.util.Log;

public final class OKLog {

    public static boolean D = false;

    private OKLog() {
    }

    public static void d(String tag, String msg) {
        if (D) Log.d(tag, msg);
    }
}
