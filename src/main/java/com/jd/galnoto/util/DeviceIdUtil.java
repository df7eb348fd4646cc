package com.jd.galnoto.util;

import android.content.Context;
import android.provider.Settings;

import com.jd.livecommon.util.PackageInfoUtil;

/**
 * The device id (Android id) and the app's version name for the live socket login.
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getVersionName(Context context) {
        return PackageInfoUtil.getVersionName(context);
    }
}
