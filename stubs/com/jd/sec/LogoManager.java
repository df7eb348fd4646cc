// Stand-in for the maker's device-fingerprint SDK (com.jd.sec LogoManager; a risk service): the "logo" (device
// fingerprint id) is a random id made once per install and kept in the app's preferences; no server is asked.
package com.jd.sec;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class LogoManager {

    public enum ServerLocation {
        CHA, INDONESIA, THAILAND
    }

    /** Server environment the risk SDK talks to. */
    public interface IEnv {
        String getEnv();
    }

    private static final String PREFS = "jd_sec_logo";
    private static volatile LogoManager instance;
    private final Context context;
    private ServerLocation serverLocation = ServerLocation.CHA;

    private LogoManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static LogoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogoManager.class) {
                if (instance == null) instance = new LogoManager(context);
            }
        }
        return instance;
    }

    public void initInBackground(ServerLocation location) {
        if (location != null) serverLocation = location;
        new Thread(this::getLogo, "LogoManager-init").start();
    }

    public synchronized String getLogo() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String logo = prefs.getString("logo", null);
        if (logo == null) {
            logo = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("logo", logo).apply();
        }
        return logo;
    }
}
