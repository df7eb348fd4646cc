package com.jd.livecommon.util;

import android.content.Context;

import app.tools.common.util.SpUtils;

/**
 * The settings store under the name the login and publish code use: the same SharedPreferences
 * file as SpUtils.getInstance(), so values survive a restart and are shared with the other names.
 */
public class CacheManager extends SpUtils {
    private static CacheManager instance;

    private CacheManager() {
        super(SpUtils.DEFAULT_FILE);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    /** A key never stored reads as null, as MainPinUtil and UserInfo's pin test for it; the A2, which UserInfo compares with its marker, reads as "". */
    @Override
    public String getString(String key) {
        return contains(key) || "USER_A2".equals(key) ? super.getString(key) : null;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }
}
