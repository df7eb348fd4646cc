/*
 * A process-wide throttle: enableClick returns true at most once per second, using one timestamp
 * shared by every caller.
 */
package com.jd.shortvideo.utils;

public class FastClickUtils {
    private static long lastClickTime = -1;
    private static final long MIN_TIME = 1000L;

    public static boolean enableClick() {
        long nowTime = System.currentTimeMillis();
        // If the clock has moved backwards (now earlier than the last click), the click is allowed
        // and the timestamp resets.
        if (lastClickTime != -1 && nowTime >= lastClickTime
                && nowTime - lastClickTime < MIN_TIME) {
            return false;
        }
        lastClickTime = nowTime;
        return true;
    }
}
