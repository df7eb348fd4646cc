// Stand-in for the maker's upgrade SDK: what the app gave the SDK (its context; no custom reminder views).
package com.weltetia.sdk.jdupgrade.inner;

import android.content.Context;

public final class UpgradeHost {

    private static Context context;

    private UpgradeHost() {
    }

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean hasCustomRemindView() {
        return false;
    }

    public static ReminderView getCustomRemindView() {
        return null;
    }

    public static boolean hasCustomDownloadView() {
        return false;
    }

    public static ReminderView getCustomDownloadView() {
        return null;
    }
}
