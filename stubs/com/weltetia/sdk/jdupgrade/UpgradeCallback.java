// Stand-in for the maker's upgrade SDK: the result of an update check. Callers override the form they use; the
// three-argument form hands on to the two-argument one.
package com.weltetia.sdk.jdupgrade;

public abstract class UpgradeCallback {

    public void onChecked(boolean hasNewVersion, String versionName, String versionDesc) {
        onChecked(hasNewVersion, versionName);
    }

    public void onChecked(boolean hasNewVersion, String versionName) {
    }
}
