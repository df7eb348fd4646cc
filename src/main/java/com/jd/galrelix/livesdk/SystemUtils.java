package com.jd.galrelix.livesdk;

import android.os.Build;

/**
 * Device brand, model and system version for the publisher's device report.
 */
public class SystemUtils {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
