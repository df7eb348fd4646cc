package com.jd.galnoto.util;

import com.jd.galnoto.http.bean.LiveInfoBean;

import app.util.LiveTypeText;

/**
 * The older screens' name for LiveTypeText: the live type as the tracking texts show it.
 */
public class LiveTypeLabels {

    public static String getLiveTypeLabel(LiveInfoBean liveInfo) {
        return LiveTypeText.getLiveInfoTypeText(liveInfo);
    }

    public static String getLiveTypeText(int liveType) {
        return LiveTypeText.getLiveTypeText(liveType);
    }
}
