// Stand-in for the maker's stat-security SDK (com.jd.stat; a risk service): keeps the base data it was started with;
// nothing is collected or sent.
package com.jd.stat.security;

import android.content.Context;

public final class SecurityInit {

    private static TrackBaseData baseData;

    private SecurityInit() {
    }

    public static void init(Context context, TrackBaseData data, boolean debug, boolean collectSensors) {
        baseData = data;
    }
}
