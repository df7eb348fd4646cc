// Stand-in for the JD IRR Lua engine (native libjdirr: runs the virtual anchor's Lua scripts and renders the
// model). Not available here: a plain stand-in that keeps one "app" per handle, acknowledges what the engine
// acknowledges (model loaded after InitApp, a drama script parsed after on_drama_listener) through the
// callback the caller registered, keeps the drama scripts it was sent in order (dramas), and renders nothing.
package com.jd.jdirr;

import android.content.res.AssetManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class LuaCpp {
    private static final Map<Integer, Object[]> CALLBACKS = new HashMap<>();
    private static int nextHandle = 0;
    /** The drama scripts (on_drama_listener params) the engine was sent, in order. */
    public static final List<String> dramas = Collections.synchronizedList(new ArrayList<String>());

    /** Loads the native library; nothing to load here. */
    public static void loadLibrary() {
    }

    /** Creates an app for the Lua entry script; -1 when the script is not on the device. */
    public static synchronized int CreateApp(String luaScriptPath, String param) {
        if (luaScriptPath == null || !new File(luaScriptPath).isFile()) {
            return -1;
        }
        return nextHandle++;
    }

    public static void InitApp(int handle, AssetManager manager, String json) {
    }

    /** The engine reports back by calling method (one String argument) on target. */
    public static synchronized void RegisterCallback(int handle, Object target, String method) {
        CALLBACKS.put(handle, new Object[]{target, method});
        callback(handle, "{\"func\":\"load_model\",\"type\":\"load_model\",\"params\":{\"state\":true}}");
    }

    public static void CallFunc(int handle, String json) {
        try {
            JSONObject call = new JSONObject(json);
            if ("on_drama_listener".equals(call.optString("funcName"))) {
                dramas.add(String.valueOf(call.opt("params")));
                callback(handle, "{\"func\":\"drama\",\"type\":\"drama\",\"params\":{\"state\":true}}");
            }
        } catch (Exception ignored) {
            // not JSON: nothing to acknowledge
        }
    }

    public static void SendEvent(int handle, String json) {
    }

    public static synchronized void ReleaseApp(int handle) {
        CALLBACKS.remove(handle);
    }

    private static void callback(int handle, String json) {
        Object[] callback;
        synchronized (LuaCpp.class) {
            callback = CALLBACKS.get(handle);
        }
        if (callback == null) {
            return;
        }
        try {
            Method method = callback[0].getClass().getMethod((String) callback[1], String.class);
            method.invoke(callback[0], json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
