package app.live.common.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen orientation checks for the players.
 */
public class OrientationUtils {

    /**
     * True when the context's current configuration is portrait.
     */
    public static boolean isPortraitMode(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
