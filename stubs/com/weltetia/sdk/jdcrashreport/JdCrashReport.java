// Stand-in for the maker's crash report SDK (a report service): logs an uncaught crash, then hands it to the handler
// that was there before; nothing is uploaded.
package com.weltetia.sdk.jdcrashreport;

import android.util.Log;

public final class JdCrashReport {

    private static JDCrashReportConfig config;

    private JdCrashReport() {
    }

    public static synchronized void init(JDCrashReportConfig reportConfig) {
        boolean first = config == null;
        config = reportConfig;
        if (!first) return;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("JdCrashReport", "crash in " + thread.getName() + " (app " + config.appId + ")", error);
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }
}
