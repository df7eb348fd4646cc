/*
 * Reads and writes the library's string and boolean preferences, looking the store up again on
 * every call. It uses the host's own preferences when the host gives them, otherwise a private
 * file named jdmm_media_maker of the host application. With no host or no application, reads
 * return the default and writes do nothing.
 */
package com.jd.lib.mediamaker.jack.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jd.lib.mediamaker.jack.AmApp;

/**
 * The library's preferences: the host's, or a private file of the host application when it gives none.
 */
public class AmSharedPreferences {

    private static SharedPreferences get() {
        AmApp.AmInterface app = AmApp.getAp();
        if (app == null) {
            return null;
        }
        SharedPreferences sp = app.getSharedPreferences();
        if (sp == null && app.getApplication() != null) {
            sp = app.getApplication().getSharedPreferences("jdmm_media_maker", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static String getString(String key, String def) {
        SharedPreferences sp = get();
        return sp == null ? def : sp.getString(key, def);
    }

    public static void putString(String key, String value) {
        SharedPreferences sp = get();
        if (sp != null) {
            // apply queues the disk write and returns at once, and the new value is visible to
            // getString straight away.
            sp.edit().putString(key, value).apply();
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        SharedPreferences sp = get();
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = get();
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }
}
