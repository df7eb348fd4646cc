package com.jd.virtualengine.lib.listener;

/** Download progress of a live script's resources: files done of total, or the failure. */
public interface OnVirtualResDownloadListener {
    void downloading(int progress, int total);

    void error(String msg);
}
