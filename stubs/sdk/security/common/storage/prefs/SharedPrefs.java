// Stand-in for the maker's security SDK storage: string values kept in the app's private preferences.
package sdk.security.common.storage.prefs;

import android.content.Context;

public final class SharedPrefs {

    private static final String NAME = "sdk_security_prefs";

    private SharedPrefs() {
    }

    public static boolean putString(Context context, String key, String value) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
