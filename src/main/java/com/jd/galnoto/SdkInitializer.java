package com.jd.galnoto;

import android.content.Context;

import com.jd.galnoto.ui.base.AppInitializer;

/**
 * Starts the SDKs of the app: the same initializer the running Application uses once the user has
 * agreed to the privacy terms (its package check stays in force).
 */
public class SdkInitializer {

    public static void init(Context context) {
        new AppInitializer().initSdks();
    }
}
