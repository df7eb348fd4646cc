/*
 * Keeps one shared LoadingAnimation behind static calls; showLoading creates it on first use, and
 * close dismisses and drops it so the next showLoading builds a new one for the given activity.
 */
package com.jd.videoeditor.ui.util;

import android.app.Activity;

public class LoadingUtil {
    private static LoadingAnimation loadingAnimation;
    public static void showLoading(Activity activity, String msg) {
        if (loadingAnimation == null) {
            loadingAnimation = new LoadingAnimation(activity);

        }
        loadingAnimation.showData(msg);
    }

    public static void close() {
        if (loadingAnimation != null) {
            loadingAnimation.dismiss();
            loadingAnimation = null;
        }
    }

    public static boolean isLoading(){
        return loadingAnimation != null && loadingAnimation.isLoading();
    }
}
