// Stand-in for the Sentry APM reporter: keeps the last error code seen for each page URL (nothing is sent).
package com.jd.sentry.performance.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionDataReporter {
    private static final Map<String, Integer> ERRORS = new ConcurrentHashMap<>();

    private ActionDataReporter() {
    }

    public static void updateErrorMessage(String url, int errorCode) {
        if (url != null) {
            ERRORS.put(url, errorCode);
        }
    }

    public static Integer lastError(String url) {
        return url == null ? null : ERRORS.get(url);
    }
}
