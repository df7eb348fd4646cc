package com.jd.lib.mediamaker.jack.utils;

import android.content.Context;

import com.jd.lib.mediamaker.jack.AmApp;

/**
 * Page views and clicks, reported through the host set by AmApp.setApp.
 */
public class AmJDMtaUtil {

    public static void sendPagePv(Context context, Object page, String pageId) {
        AmApp.AmInterface app = AmApp.getAp();
        if (app != null) {
            app.sendPagePv(context, page, pageId, "", "");
        }
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String param, String pageId) {
        AmApp.AmInterface app = AmApp.getAp();
        if (app != null && context != null) {
            app.onClickWithPageId(context.getApplicationContext(), eventId, pageName, param, pageId, "");
        }
    }

    /**
     * With an extra parameter (e.g. the media description of an error report).
     */
    public static void onClickWithPageId(Context context, String eventId, String pageName, String param, String extra, String pageId) {
        AmApp.AmInterface app = AmApp.getAp();
        if (app != null && context != null) {
            app.onClickWithPageId(context.getApplicationContext(), eventId, pageName, param, pageId, extra);
        }
    }
}
