// Stand-in for the Lua script engine of the JD AR effects SDK (com.jd.libareffects.lua; native, not available):
// no engine runs on this host, so init reports false and the calls queue nothing.
package com.jd.libareffects.lua;

import android.content.Context;

public class LuaController {

    public interface ILuaCallback {
        void onApplyMakeup(int makeupType, int result, String param);

        void onCloseMakeup(int makeupType, int result, String param);

        void onExpressionDetected(String expName);

        void onLuaCallback(String msg);
    }

    public ILuaCallback mCallback;

    public boolean init(Context context, ILuaCallback callback, int width, int height) {
        mCallback = callback;
        return false;
    }

    public void callFunc(String json) {
    }

    /** Hands the engine's pending callbacks to the callback; the stand-in has none. */
    public void processCbMsg() {
    }

    public void release() {
        mCallback = null;
    }
}
