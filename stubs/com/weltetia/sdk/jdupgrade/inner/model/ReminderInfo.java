// Stand-in for the maker's upgrade SDK: the texts of a reminder dialog.
package com.weltetia.sdk.jdupgrade.inner.model;

public class ReminderInfo {
    public String title;
    public String subtitle;
    public String content;
    public String confirmButton;
    public String cancelButton;
}
