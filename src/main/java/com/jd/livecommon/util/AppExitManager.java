package com.jd.livecommon.util;

import com.jd.livecommon.utils.AppManager;

/**
 * Leaves the app: every tracked screen is closed through AppManager.
 */
public class AppExitManager {
    private static AppExitManager instance;

    public static synchronized AppExitManager getInstance() {
        if (instance == null) {
            instance = new AppExitManager();
        }
        return instance;
    }

    public void exitApp() {
        AppManager.getInstance().exitApp();
    }
}
