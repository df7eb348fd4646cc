package com.jd.galnoto.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The installed app's version, read once from the package manager by init; 0 until then.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private int versionCode;

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getVersionCode() {
        return versionCode;
    }
}
