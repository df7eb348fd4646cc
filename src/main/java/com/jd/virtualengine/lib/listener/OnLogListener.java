package com.jd.virtualengine.lib.listener;

/** The host's log and tracking sink for the virtual engine. */
public interface OnLogListener {
    void logD(String msg);

    void logE(String msg);

    void mta(String key);

    void pv();
}
