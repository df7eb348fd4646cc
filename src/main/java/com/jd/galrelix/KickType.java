/*
 * Kick reasons, each with a fixed code from 0 to 2 that JniCommonHelper converts in both
 * directions.
 */
package com.jd.galrelix;

public enum KickType {
    HOLDER_KICK(0),
    OTHER_CLIENT_JOINED(1),
    OTHER_CLIENT_REJECT(2);

    public final int index;
    KickType(int index){
        this.index = index;
    }
    public int getIndex() {
        return index;
    }
}
