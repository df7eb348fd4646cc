/*
 * Keeps one lazily created handle to the private "BIOMETRIC_VERSION" preferences file and offers
 * string get and put on it. The first context passed in creates the handle, and later contexts do
 * not change it.
 */
package com.fenrelin.risk.cpp;

import android.content.Context;
import android.content.SharedPreferences;

public class VersionSwitchSPUtil {

    final private static String SHARE_PREFERENCE_NAME = "BIOMETRIC_VERSION";
    public static volatile SharedPreferences preferences;

    public static SharedPreferences getSharedPreferences(Context context) {
        // Double-checked locking on the volatile field means only the first caller creates the
        // handle, and later calls skip the lock.
        if (preferences == null) {
            synchronized (VersionSwitchSPUtil.class) {
                if (preferences == null) {
                    preferences = context.getSharedPreferences(SHARE_PREFERENCE_NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return preferences;
    }


    public static String getStringFromSharedPreference(Context context, String key, String Default) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp != null) return sp.getString(key, Default);
        else return Default;

    }

    public static boolean putStringValueByKey(Context mContext, String key, String value) {
        try {
            // commit writes synchronously but its boolean result is discarded, so true only means
            // no exception was thrown.
            getSharedPreferences(mContext).edit().putString(key, value).commit();
            return true;
        } catch (Exception e) {
            return false;
        }
    }


}
