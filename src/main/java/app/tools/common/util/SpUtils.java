/*
 * Wraps one SharedPreferences file per name. getInstance caches a wrapper per name, and each
 * wrapper opens its file lazily through the application context on first use. Plain values are
 * kept under their own type, while other objects are kept as Gson text and read back with
 * getObject. Every write uses apply, so memory is updated at once and the disk write happens
 * later.
 */
package app.tools.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key-value settings kept in SharedPreferences, so what is put survives a restart of the app.
 * getInstance() and the DEFAULT_MODE / SP_NAME / DEFAULT_FILE names all open the same file;
 * objects and lists are kept as Gson text.
 */
public class SpUtils {
    /**
     * All three constants share one value, so any of these names opens the same file.
     */
    public static final String DEFAULT_FILE = "jdlive_sp";
    public static final String SP_NAME = DEFAULT_FILE;
    public static final String DEFAULT_MODE = DEFAULT_FILE;

    /**
     * Holds one wrapper per file name; it is only touched inside the synchronized getInstance.
     */
    private static final Map<String, SpUtils> INSTANCES = new HashMap<>();
    private static final Gson GSON = new Gson();

    private final String name;
    private SharedPreferences sp;

    protected SpUtils(String name) {
        this.name = name;
    }

    public static SpUtils getInstance() {
        return getInstance(DEFAULT_FILE);
    }

    public static SpUtils getDefault() {
        return getInstance(DEFAULT_FILE);
    }

    public static SpUtils forFile(String name) {
        return getInstance(name);
    }

    /**
     * The same name always returns the same wrapper, so every caller shares its opened
     * SharedPreferences.
     */
    public static synchronized SpUtils getInstance(String name) {
        SpUtils utils = INSTANCES.get(name);
        if (utils == null) {
            utils = new SpUtils(name);
            INSTANCES.put(name, utils);
        }
        return utils;
    }

    /** The application context: the running Application, found once it exists. */
    public static Context appContext() {
        // BaseApplication is asked first; if it has no context yet, the framework's current
        // Application is looked up by reflection. The result is null when both fail.
        Context context = com.jd.livecommon.base.BaseApplication.getContext();
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return context;
    }

    /**
     * The file is opened on the first read or write, so an app context must exist by then; after
     * that the handle is reused.
     */
    protected SharedPreferences sp() {
        if (sp == null) {
            sp = appContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sp;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        // apply changes memory at once and writes to disk in the background, so a read straight
        // afterwards already sees the value.
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long def) {
        return sp().getLong(key, def);
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key gives "" rather than null.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** Stores the value under its own type (text, boolean, int, long, float); anything else as Gson text. */
    public void put(String key, Object value) {
        // All branches fill one editor, which is applied once at the end.
        SharedPreferences.Editor editor = sp().edit();
        // The order of the checks picks the stored type: put("k", 5) is kept as an int that getInt
        // reads, while put("k", 5.0), a Double, falls through to Gson text "5.0".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null || value instanceof String) {
            editor.putString(key, (String) value);
        } else {
            editor.putString(key, GSON.toJson(value));
        }
        editor.apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        String json = sp().getString(key, null);
        // A missing or "" entry gives null before Gson is reached.
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            // Text that Gson cannot read into clazz also gives null, so callers cannot tell bad
            // data from no data.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public void putObject(String key, Object value) {
        // null removes the key, as in put.
        putString(key, value == null ? null : GSON.toJson(value));
    }

    public void putList(String key, List<?> list) {
        // The list is stored as Gson array text.
        putObject(key, list);
    }

    /** Reads the text kept under the key; it is kept as it was put, so it is returned as is. */
    public String decrypt(String key) {
        // Identical to getString(key): missing keys give "".
        return getString(key);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }

}
