// Stand-in for the maker's upgrade SDK: what a reminder dialog is about.
package com.weltetia.sdk.jdupgrade;

public enum RemindType {
    UPGRADE, INSTALL, INSTALL_PERMISSION, DOWNLOAD
}
