// Stand-in for the JD AR/VR effect engine that effect.engine.EffectManager hosts (a native renderer host; not
// available): it starts for any caller and reports its version; no native renderer draws the effects here.
package com.jd.arvrlib;

public final class ArEffectEngine {
    private static final String VERSION = "1.0.0";

    private ArEffectEngine() {
    }

    /** Starts the engine for a caller: 0 when it runs, an error code otherwise. */
    public static int start(Object caller) {
        return caller == null ? -1 : 0;
    }

    public static String version() {
        return VERSION;
    }
}
