// Stand-in for the maker's upgrade SDK: a forced upgrade that the user declines leaves the app.
package com.weltetia.sdk.jdupgrade.inner.utils;

public final class PermissionGuide {

    private PermissionGuide() {
    }

    public static void handleForceUpgradeCancel() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
