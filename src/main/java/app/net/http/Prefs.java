/*
 * Gives the app one private SharedPreferences store and thin static getters and setters over it.
 * Every accessor goes through getPrefs, which opens the store on first use from the context held
 * by AppHolder and reuses it afterwards. Writes use apply, so a read right after a put already
 * sees the new value in memory while the disk write may still be pending.
 */
package app.net.http;

import android.content.Context;
import android.content.SharedPreferences;

import app.net.core.AppHolder;

/**
 * Помощник {@link SharedPreferences}
 */
public final class Prefs
{
    /**
     * Name of the preferences file; changing it makes values saved under the old name unreachable
     * through this class.
     */
    public static final String PREFS_NAME = "jdHttpToolkit";

    public static SharedPreferences prefs;

    //----------------------------------------------------------------------------------

    public static synchronized SharedPreferences getPrefs()
    {
        // Lazy initialisation inside a synchronized method, so concurrent first calls open the
        // store once; AppHolder must already hold a context by then.
        if (prefs == null)
        {
            prefs = AppHolder.getInstance().getContext().getSharedPreferences(Prefs.PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    //----- строки -------------------------------------------------------------------

    public static String getString2(String key, String def)
    {
        return getPrefs().getString(key, def);
    }

    public static void putString2(String key, String value)
    {
        getPrefs().edit().putString(key, value).apply();
    }

    //----- числа --------------------------------------------------------------------

    public static int getInt2(String key, int def)
    {
        // Reading a key that was stored under a different type throws ClassCastException instead
        // of returning def, and the same holds for the other getters.
        return getPrefs().getInt(key, def);
    }

    public static void putInt2(String key, int value)
    {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static long getLong2(String key, long def)
    {
        return getPrefs().getLong(key, def);
    }

    public static void putLong2(String key, long value)
    {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static float getFloat2(String key, float def)
    {
        return getPrefs().getFloat(key, def);
    }

    public static void putFloat2(String key, float value)
    {
        getPrefs().edit().putFloat(key, value).apply();
    }

    //----- bool ----------------------------------------------------------------------

    public static boolean getBool(String key, boolean def)
    {
        return getPrefs().getBoolean(key, def);
    }

    public static void putBool(String key, boolean value)
    {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    //----------------------------------------------------------------------------------

    public static void remove2(String key)
    {
        getPrefs().edit().remove(key).apply();
    }

    //----------------------------------------------------------------------------------

    public static boolean hasKey(String key)
    {
        return getPrefs().contains(key);
    }
}
