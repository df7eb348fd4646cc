package com.jd.galnoto.util;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window style of the older picker screens (LocationActivity): the window fills the screen and
 * dims what lies behind it by half, as the app's dialogs do.
 */
public class WindowStyleUtil {

    public static void applyWindowStyle(Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
