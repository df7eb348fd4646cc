// Stand-in for the maker's Sentry APM SDK (com.jd.sentry): marks when an activity's onCreate starts.
package com.jd.sentry.performance.activity.core.trace;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public final class StartUpTrace {

    private static final Map<String, Long> ON_CREATE_STARTS = new HashMap<>();

    private StartUpTrace() {
    }

    public static synchronized void recordActivityOnCreateStart(String activityName) {
        ON_CREATE_STARTS.put(activityName, SystemClock.elapsedRealtime());
    }
}
