// Stand-in for the maker's upgrade SDK (an app-store-like update service): no update server is reachable, so every
// check answers that this is the newest version and there is nothing to install.
package com.weltetia.sdk.jdupgrade;

import android.content.Context;

public final class JDUpgrade {

    private static Context context;
    private static UpgradeConfig config;

    private JDUpgrade() {
    }

    public static void init(Context appContext, String appId, String secret) {
        init(appContext, appId, secret, new UpgradeConfig.Builder().build());
    }

    public static void init(Context appContext, String appId, String secret, UpgradeConfig upgradeConfig) {
        context = appContext;
        config = upgradeConfig;
        com.weltetia.sdk.jdupgrade.inner.UpgradeHost.setContext(appContext);
    }

    public static void check(boolean showToast) {
    }

    public static void hasNewVersion(UpgradeCallback callback) {
        if (callback != null) callback.onChecked(false, "", "");
    }

    public static void hasNewVersion(boolean force, UpgradeCallback callback) {
        hasNewVersion(callback);
    }

    public static void unlimitedCheckAndPop(UpgradeCallback callback) {
        hasNewVersion(callback);
    }

    public static void tryInstall() {
    }
}
