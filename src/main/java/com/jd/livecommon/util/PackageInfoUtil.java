/*
 * Reads the version name of the calling app's own package from the package manager, and returns an
 * empty string instead of null.
 */
package com.jd.livecommon.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version name.
 */
public class PackageInfoUtil {

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package was not found, which is treated as having no version.
            return "";
        }
    }
}
