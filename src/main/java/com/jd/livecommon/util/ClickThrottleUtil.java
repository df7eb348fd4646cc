package com.jd.livecommon.util;

import app.live.common.util.ClickUtils;

/**
 * The older screens' name for the tap throttle; it shares ClickUtils' window.
 */
public class ClickThrottleUtil {

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
