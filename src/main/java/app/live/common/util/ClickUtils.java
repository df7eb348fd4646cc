package app.live.common.util;

import com.jd.shortvideo.utils.FastClickUtils;

/**
 * Tap throttle of the screens: a tap is "fast" when it comes within the window of the last
 * accepted one. It is FastClickUtils.enableClick() seen from the other side (one shared timer).
 */
public class ClickUtils {

    public static boolean isFastClick() {
        return !FastClickUtils.enableClick();
    }

    public static boolean isFastDoubleClick() {
        return !FastClickUtils.enableClick();
    }
}
