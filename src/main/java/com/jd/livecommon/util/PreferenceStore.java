package com.jd.livecommon.util;

import android.content.Context;

import app.tools.common.util.SpUtils;

/**
 * The settings store under the name the older screens use: the same SharedPreferences file as
 * SpUtils.getInstance(), so a value put through either is read back through the other.
 */
public class PreferenceStore extends SpUtils {
    private static PreferenceStore instance;

    private PreferenceStore() {
        super(SpUtils.DEFAULT_FILE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }

    /** The context is not needed: the store opens the application's own file. */
    public static PreferenceStore getInstance(Context context) {
        return getInstance();
    }
}
