/*
 * Reasons a call invite can be rejected, each with an explicit index from 0 to 3.
 */
package com.jd.galrelix;

public enum RejectReason {
    REJECT_NORMAL(0),
    REJECT_NO_MIC_PERMISSION(1),
    REJECT_NO_CAMERA_PERMISSION(2),
    REJECT_BUSY(3);

    /**
     * Index equals the ordinal for every constant here.
     */
    public final int index;

    private RejectReason(int _index) {
        index = _index;
    }

    public int getIndex() {
        return this.index;
    }
}
