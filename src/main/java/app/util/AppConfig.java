package app.util;

import android.content.Context;
import android.util.Log;

import app.tools.android.common.AppUtil;

/**
 * App-wide settings: the client version sent with requests, the one-time init state, and the
 * log switches the widgets check before writing error or debug lines.
 */
public class AppConfig {
    public static final boolean ERROR_LOG = true;
    public static final boolean DEBUG_LOG = false;

    private static AppConfig instance;
    private int initState;
    private Context context;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** 0 until init has run, then 1. */
    public int getInitState() {
        return initState;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        initState = 1;
    }

    public String getClientVersion() {
        return AppUtil.getVersionName();
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
