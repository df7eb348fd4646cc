package com.jd.galnoto.util;

import android.content.Context;

import app.tools.common.util.SpUtils;

/**
 * The settings store of the oldest screens (BaseApplication.appComponents). With no file name it
 * opens the app's default preferences, the same file SpUtils and PreferenceStore use, so a value
 * written by the newer screens is read back here and the other way round.
 */
public class AppComponents extends SpUtils {

    public AppComponents(Context context, String name) {
        super(name == null ? SpUtils.DEFAULT_FILE : name);
    }

    public String getPref(String key) {
        return getString(key);
    }

    public void putPref(String key, String value) {
        putString(key, value);
    }
}
