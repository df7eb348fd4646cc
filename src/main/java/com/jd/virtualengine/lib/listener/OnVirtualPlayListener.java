package com.jd.virtualengine.lib.listener;

/** Progress of a script queue: one entry done, the whole pass done, or an entry failed. */
public interface OnVirtualPlayListener {
    void completion(String vocal, String json, int index);

    void allCompletion();

    void error(String vocal, String json, String reason);
}
