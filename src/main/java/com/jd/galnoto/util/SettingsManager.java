package com.jd.galnoto.util;

import android.content.Context;

/**
 * Holds the application context for the settings of the oldest Application class.
 */
public class SettingsManager {
    private static SettingsManager instance;
    private Context context;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
