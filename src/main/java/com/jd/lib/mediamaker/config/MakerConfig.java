/*
 * Process-wide configuration object reached through a lazily created singleton, holding a
 * selection limit that defaults to 3 and a feature switch that is fixed at false.
 */
package com.jd.lib.mediamaker.config;

import android.content.Context;

public class MakerConfig {
    public static volatile MakerConfig instance;
    public int maxCount = 3;

    /**
     * Double-checked locking: the unsynchronized first read skips the lock once the instance
     * exists, and volatile makes sure other threads see a fully built object.
     */
    public static MakerConfig getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (MakerConfig.class) {
            if (null == instance) {
                instance = new MakerConfig();
            }
            return instance;
        }
    }

    /**
     * Returns false unconditionally, so callers that branch on this switch always take the
     * disabled path.
     */
    public boolean isEnabled() {
        return false;
    }
    public <T> void report(Context context, T reporter, String value) {

    }
}
