package com.jd.galrelix.livesdk;

import android.content.Context;

/**
 * Runs the device performance test for a user: the beauty and face-detect pipeline for a few
 * seconds, reporting the frame rate it reached to the observer. Once it has reported, the test is
 * released, so no more frames are made or handled.
 */
public class PerformanceTestManager {
    public static final int TEST_SECONDS = 5;

    public final PerformanceTest test;

    public PerformanceTestManager(Context context, String userId, final PerformanceTestObserver observer) {
        test = new PerformanceTest(context, userId, false, TEST_SECONDS, new PerformanceTestObserver() {
            @Override
            public void onPerformanceTestStart() {
                observer.onPerformanceTestStart();
            }

            @Override
            public void onPerformanceTestStop(int ret) {
                observer.onPerformanceTestStop(ret);
                // The report comes on the beauty thread, and release waits for that thread to tear
                // down: it runs on a thread of its own.
                new Thread(PerformanceTestManager.this.test::release).start();
            }
        });
    }
}
