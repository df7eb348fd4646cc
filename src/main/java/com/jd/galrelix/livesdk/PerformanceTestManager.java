package com.jd.galrelix.livesdk;

import android.content.Context;

/**
 * Runs the device performance test for a user: the beauty and face-detect pipeline for a few
 * seconds, reporting the frame rate it reached to the observer.
 */
public class PerformanceTestManager {
    public static final int TEST_SECONDS = 5;

    public final PerformanceTest test;

    public PerformanceTestManager(Context context, String userId, PerformanceTestObserver observer) {
        test = new PerformanceTest(context, userId, false, TEST_SECONDS, observer);
    }
}
