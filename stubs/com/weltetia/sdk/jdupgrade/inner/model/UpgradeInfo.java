// Stand-in for the maker's upgrade SDK: the texts of a new version's download reminder.
package com.weltetia.sdk.jdupgrade.inner.model;

import java.io.Serializable;

public class UpgradeInfo implements Serializable {
    public String title;
    public String subtitle;
    public String content;
    public String confirmButton;
    public String cancelButton;
}
