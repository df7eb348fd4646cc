package app.tools.android.util;

import android.os.Build;

import app.tools.android.common.AppUtil;

/**
 * The device model and the app's version code, for the device-check switches.
 */
public class DeviceUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getAppVersionCode() {
        return AppUtil.getVersionCode();
    }
}
