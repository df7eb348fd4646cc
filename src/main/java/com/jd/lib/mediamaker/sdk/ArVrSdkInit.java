package com.jd.lib.mediamaker.sdk;

import android.text.TextUtils;

import com.jd.lib.mediamaker.util.LogUtil;

import effect.engine.EffectManager;

/**
 * Whether the AR/VR effect engine (effect.engine.EffectManager) may be used by the media screens,
 * and its start. The screens mark it available while one of them is open; it is supported only
 * when the engine reports a version.
 */
public class ArVrSdkInit {
    private static final ArVrSdkInit INSTANCE = new ArVrSdkInit();
    private volatile boolean available;
    private int lastErrorCode;

    public static ArVrSdkInit getInstance() {
        return INSTANCE;
    }

    public void onAvailableChanged(boolean available) {
        this.available = available;
    }

    public boolean isSupported() {
        return available && !TextUtils.isEmpty(EffectManager.getInstance().getVersion());
    }

    public boolean isResourceCurrent() {
        return isSupported() && lastErrorCode == 0;
    }

    public void initSdk(EffectManager.EffectCallback callback) {
        if (!isSupported()) {
            if (callback != null) {
                callback.onFail(-1);
            }
            return;
        }
        EffectManager.getInstance().start(this, callback, null);
    }

    public void reportError(int code, String message) {
        lastErrorCode = code;
        if (LogUtil.debug) {
            LogUtil.logDebug("ArVrSdkInit", code + " " + message);
        }
    }
}
