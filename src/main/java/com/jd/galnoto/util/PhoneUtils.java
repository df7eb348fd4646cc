package com.jd.galnoto.util;

import android.os.Build;

/**
 * The phone's brand as the system reports it.
 */
public class PhoneUtils {
    public static String getBrand() {
        return Build.BRAND;
    }
}
