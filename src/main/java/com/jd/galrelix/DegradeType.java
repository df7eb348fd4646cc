package com.jd.galrelix;

/**
 * How the room degraded the push (reported by RoomObserver.onRoomDegrade). The index is the code the native engine uses (JniCommonHelper.ToDegradeType maps it back).
 */
public enum DegradeType {
    DEGRADE_TYPE_CDN(0),
    DEGRADE_TYPE_TCP(1),
    DEGRADE_TYPE_GW_TCP(2),
    DEGRADE_TYPE_UDP(3),
    DEGRADE_TYPE_H264(4),
    DEGRADE_TYPE_PROFILE(5);

    public final int index;

    DegradeType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
