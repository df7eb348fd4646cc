/*
 * Room profile, each constant paired with an explicit integer index of 0 or 1.
 */
package com.jd.galrelix;

public enum Profile {
    /** 通讯模式 */
    COMMUNICATION(0),
    /** 直播模式 */
    LIVE_BROADCASTING(1);

    /**
     * Here the index equals the ordinal for both constants.
     */
    public final int index;

    private Profile(int _index) {
        index = _index;
    }

    public int getIndex() {
        return this.index;
    }
}
