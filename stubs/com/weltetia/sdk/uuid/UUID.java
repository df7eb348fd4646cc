// Stand-in for the maker's device UUID SDK: one random id per install, kept in the app's preferences.
package com.weltetia.sdk.uuid;

import android.content.Context;
import android.content.SharedPreferences;

public final class UUID {

    private static final String PREFS = "weltetia_uuid";
    private static final String KEY = "device_uuid";

    private UUID() {
    }

    public static synchronized String readDeviceUUIDBySync(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
