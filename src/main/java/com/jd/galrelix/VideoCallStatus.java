/*
 * A fixed set of three call-status constants, each pairing a name with an int read from native
 * code at class load. swigValue passes the int to native calls, and swigToEnum maps an int back to
 * its constant: by array position when the values match positions, otherwise by a scan, and it
 * throws when nothing matches.
 */
package com.jd.galrelix;

public final class VideoCallStatus {
    /**
     * Numeric values come from galrelix_conference_definesJNI, not from declaration order.
     */
    public final static VideoCallStatus kVideoCallStatusClosed = new VideoCallStatus("kVideoCallStatusClosed", galrelix_conference_definesJNI.kVideoCallStatusClosed_get());
    public final static VideoCallStatus kVideoCallStatusOpened = new VideoCallStatus("kVideoCallStatusOpened", galrelix_conference_definesJNI.kVideoCallStatusOpened_get());
    public final static VideoCallStatus kVideoCallStatusInvalid = new VideoCallStatus("kVideoCallStatusInvalid", galrelix_conference_definesJNI.kVideoCallStatusInvalid_get());

    public final int swigValue() {
        return swigValue;
    }

    public String toString() {
        return swigName;
    }

    /**
     * Example: if the native values were 0, 1 and 2, swigToEnum(1) returns by index; if they were
     * 1, 2 and 3, swigToEnum(3) fails the bounds check and is found by the scan; a value matching
     * no constant throws.
     */
    public static VideoCallStatus swigToEnum(int swigValue) {
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
            return swigValues[swigValue];
        for (int i = 0; i < swigValues.length; i++)
            if (swigValues[i].swigValue == swigValue)
                return swigValues[i];
        throw new IllegalArgumentException("No enum " + VideoCallStatus.class + " with value " + swigValue);
    }

    private VideoCallStatus(String swigName) {
        this.swigName = swigName;
        this.swigValue = swigNext++;
    }

    /**
     * Sets swigNext to follow the given value, so a name-only constant declared later would
     * continue the numbering from here.
     */
    private VideoCallStatus(String swigName, int swigValue) {
        this.swigName = swigName;
        this.swigValue = swigValue;
        swigNext = swigValue+1;
    }

    private VideoCallStatus(String swigName, VideoCallStatus swigEnum) {
        this.swigName = swigName;
        this.swigValue = swigEnum.swigValue;
        swigNext = this.swigValue+1;
    }

    /**
     * Order matters only for the index fast path in swigToEnum.
     */
    private static VideoCallStatus[] swigValues = { kVideoCallStatusClosed, kVideoCallStatusOpened, kVideoCallStatusInvalid };
    private static int swigNext = 0;
    private final int swigValue;
    private final String swigName;
}
