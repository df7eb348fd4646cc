package com.jd.galnoto.util;

import android.content.Context;

import app.util.FileUtils3;

/**
 * File checks and the icon toast of the login and video screens (FileUtils3 under this name).
 */
public class FileUtils {

    public static boolean fileExists(String path) {
        return FileUtils3.fileExists(path);
    }

    public static void showCustomToast(Context context, String msg, int iconRes) {
        FileUtils3.showCustomToast(context, msg, iconRes);
    }
}
