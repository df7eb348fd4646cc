/*
 * Device permission states; INIT carries -1, so the codes run from -1 to 2 and do not match
 * ordinal().
 */
package com.jd.galrelix;

public enum PeerDevicePermissionState {
    INIT(-1),
    OK(0),
    NO_MIC(1),
    NO_CAMERA(2);

    public final int index;
    PeerDevicePermissionState(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
