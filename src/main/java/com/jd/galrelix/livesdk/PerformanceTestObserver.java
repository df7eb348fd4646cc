package com.jd.galrelix.livesdk;

/**
 * Told when the device performance test starts and, with the measured frame rate, when it stops.
 */
public interface PerformanceTestObserver {
    void onPerformanceTestStart();

    void onPerformanceTestStop(int ret);
}
