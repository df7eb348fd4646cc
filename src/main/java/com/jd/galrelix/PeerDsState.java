/*
 * Codes run from -1 (INIT) to 1 and are offset from ordinal(); JniCommonHelper converts them in
 * both directions.
 */
package com.jd.galrelix;

public enum PeerDsState {
    INIT(-1),
    SHARE(0),
    VIEW(1);

    public final int index;

    PeerDsState(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
