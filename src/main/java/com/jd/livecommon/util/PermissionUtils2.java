package com.jd.livecommon.util;

import android.app.Activity;
import android.content.Context;

import com.jd.livecommon.utils.PermissionUtils;

/**
 * The appointment screens' permission helper; the checks and requests are PermissionUtils'.
 */
public class PermissionUtils2 {

    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.hasPermission(context, permission);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PermissionUtils.hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        PermissionUtils.requestPermissions(activity, permissions);
    }

    /** Asks for the permission when it is not granted yet. */
    public static void checkAndRequestPermission(Activity activity, String permission) {
        if (!hasPermission(activity, permission)) {
            PermissionUtils.requestPermission(activity, permission);
        }
    }
}
