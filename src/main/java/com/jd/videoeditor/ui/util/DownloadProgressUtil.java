/*
 * Keeps one shared DownloadPage behind static calls: show reuses or creates it, detaches any
 * earlier overlay and shows new text, and close removes and discards it.
 */
package com.jd.videoeditor.ui.util;

import android.app.Activity;

public class DownloadProgressUtil {
    private static DownloadPage downloadPage;

    public static void show(Activity activity, String first, String second, String bottomText,
                            DownloadPage.IDownloadPageCallback listener) {
        if (downloadPage == null) {
            downloadPage = new DownloadPage(activity);
        }
        downloadPage.dismiss();
        downloadPage.showData(first, second, bottomText, listener);
    }

    public static void close() {
        if (downloadPage != null) {
            downloadPage.dismiss();
            downloadPage.clear();
            downloadPage = null;
        }
    }

    public static void updateDownloadProc(int maxLength, int curProcLength) {
        if (downloadPage != null) {
            // Scaled in float, e.g. 250 of 1000 gives 0.25 * 1000 = 250.
            int proc = (int) (curProcLength * 1.0f / maxLength * DownloadPage.getMaxProgress());
            downloadPage.updateDownloadProc(proc);
        }
    }
}
