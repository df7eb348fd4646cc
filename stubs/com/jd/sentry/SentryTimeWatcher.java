// Stand-in for the maker's Sentry APM SDK (com.jd.sentry): app start timing marks, kept in memory.
package com.jd.sentry;

import android.os.SystemClock;

public final class SentryTimeWatcher {

    private static long attachBaseContextTime;
    private static long methodStart;
    private static long lastMethodDuration;

    private SentryTimeWatcher() {
    }

    public static void markAppAttachBaseContextData(long time) {
        attachBaseContextTime = time;
    }

    public static void recordMethodTimeStart() {
        methodStart = SystemClock.elapsedRealtime();
    }

    public static void recordMethodTimeEnd() {
        lastMethodDuration = SystemClock.elapsedRealtime() - methodStart;
    }
}
