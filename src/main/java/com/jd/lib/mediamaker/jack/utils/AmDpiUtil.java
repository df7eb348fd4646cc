/*
 * Screen size lookups that ask the host through AmApp and fall back to 1080 by 1920 when no host
 * is set or the host reports a non-positive size.
 */
package com.jd.lib.mediamaker.jack.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jd.lib.mediamaker.jack.AmApp;

public class AmDpiUtil {
    public static int getScreenWidth(@NonNull Context mContext) {
        // Example: with no host, or a host returning 0 or -1, the method returns 1080; a host
        // returning 720 yields 720.
        int screenWidth = AmApp.getAp() != null ? AmApp.getAp().getScreenWidth(mContext) : 1080;
        return (screenWidth > 0 ? screenWidth : 1080);
    }

    public static int getScreenHeight(@NonNull Context mContext) {
        int screenHeight = AmApp.getAp() != null ? AmApp.getAp().getScreenHeight(mContext) : 1920;
        return (screenHeight > 0 ? screenHeight : 1920);
    }
}
