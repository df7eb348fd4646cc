package com.jd.galnoto.util;

import app.live.common.util.ClickUtils;

/**
 * Tap throttle under the older name: isFastClick() shares ClickUtils' window; with an interval,
 * a tap within that many milliseconds of the last accepted one is too fast.
 */
public class ClickUtil {
    private static long lastAccepted = -1;

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }

    public static synchronized boolean isFastClick(long intervalMs) {
        long now = System.currentTimeMillis();
        if (lastAccepted != -1 && now >= lastAccepted && now - lastAccepted < intervalMs) {
            return true;
        }
        lastAccepted = now;
        return false;
    }
}
