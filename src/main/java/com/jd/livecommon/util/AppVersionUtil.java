/*
 * Both methods hand the context straight to PackageInfoUtil.getVersionName, so they always return
 * the same value.
 */
package com.jd.livecommon.util;

import android.content.Context;

/**
 * The installed app's version name.
 */
public class AppVersionUtil {

    public static String getVersionName(Context context) {
        return PackageInfoUtil.getVersionName(context);
    }

    /**
     * Same lookup as getVersionName, under a second name.
     */
    public static String getAppVersion(Context context) {
        return PackageInfoUtil.getVersionName(context);
    }
}
