/*
 * Java peer of a native callback object, holding its pointer and a flag for whether Java owns it.
 * The no-argument constructor creates the native object and connects it back to this instance, so
 * native events can reach Java overrides. Calls to the base methods forward to native code with
 * the pointer and this object. delete frees the native object at most once and only while Java
 * owns it, and finalize calls delete.
 */
package com.jd.galrelix;

public class VideoMediaCallBackInterface {
    /**
     * Becomes 0 after delete; later forwarding calls then pass a zero pointer.
     */
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected VideoMediaCallBackInterface(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Gives 0 for null.
     */
    protected static long getCPtr(VideoMediaCallBackInterface obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that an explicit delete and the finalizer cannot both free the native
     * object; the pointer is cleared even when Java does not own it.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                galrelix_videomediaJNI.delete_VideoMediaCallBackInterface(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    /**
     * Drops ownership before deleting, so only the pointer is cleared and the native object is not
     * freed.
     */
    protected void swigDirectorDisconnect() {
        swigCMemOwn = false;
        delete();
    }

    /**
     * Updates the Java flag and tells native code, so exactly one side frees the object.
     */
    public void swigReleaseOwnership() {
        swigCMemOwn = false;
        galrelix_videomediaJNI.VideoMediaCallBackInterface_change_ownership(this, swigCPtr, false);
    }

    public void swigTakeOwnership() {
        swigCMemOwn = true;
        galrelix_videomediaJNI.VideoMediaCallBackInterface_change_ownership(this, swigCPtr, true);
    }

    public void OnMediaVideoJoined(int code) {
        galrelix_videomediaJNI.VideoMediaCallBackInterface_OnMediaVideoJoined(swigCPtr, this, code);
    }

    public void OnMediaVideoLeaved(int code, int reason) {
        galrelix_videomediaJNI.VideoMediaCallBackInterface_OnMediaVideoLeaved(swigCPtr, this, code, reason);
    }

    public void OnMediaVideoMyShare(boolean share, int shareType) {
        galrelix_videomediaJNI.VideoMediaCallBackInterface_OnMediaVideoMyShare(swigCPtr, this, share, shareType);
    }

    /**
     * The second argument is a native buffer pointer passed through as a long without conversion.
     */
    public void OnVideoSourceAdded(int account, long nv21bufferNativePtrInc) {
        galrelix_videomediaJNI.VideoMediaCallBackInterface_OnVideoSourceAdded(swigCPtr, this, account, nv21bufferNativePtrInc);
    }

    public void OnVideoSourceRemoving(int account, long nv21bufferNativePtrInc) {
        galrelix_videomediaJNI.VideoMediaCallBackInterface_OnVideoSourceRemoving(swigCPtr, this, account, nv21bufferNativePtrInc);
    }

    /**
     * A plain base instance uses the normal native call, while a subclass calling super uses the
     * explicit base version. This keeps the call from looping back into the Java override.
     */
    public void OnVideoMediaStatus(VideoMediaCallBackInterface.eVideoMediaStatus status, String userid) {
        if (getClass() == VideoMediaCallBackInterface.class) galrelix_videomediaJNI.VideoMediaCallBackInterface_OnVideoMediaStatus(swigCPtr, this, status.swigValue(), userid);
        else galrelix_videomediaJNI.VideoMediaCallBackInterface_OnVideoMediaStatusSwigExplicitVideoMediaCallBackInterface(swigCPtr, this, status.swigValue(), userid);
    }

    /** Video media event types */
    public final static class eVideoMediaStatus {
        /**
         * These constants use the name-only constructor. Static fields initialize in textual order
         * with swigNext still at its default 0, so the values run 0 to 8 in declaration order
         * before swigNext is reset to 0.
         */
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_NetworkNotStable = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_NetworkNotStable");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_NetworkRecover = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_NetworkRecover");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_EventTrackerSender = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_EventTrackerSender");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_EventTrackerReceiver = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_EventTrackerReceiver");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_EvnetTrackerVideoMediaNetwork = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_EvnetTrackerVideoMediaNetwork");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_EvnetBitrateAdjustment = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_EvnetBitrateAdjustment");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_NetworkCreateChannelFailed = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_NetworkCreateChannelFailed");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_EvnetIsH265 = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_EvnetIsH265");
        public final static VideoMediaCallBackInterface.eVideoMediaStatus kVMS_EventTrackerCaller = new VideoMediaCallBackInterface.eVideoMediaStatus("kVMS_EventTrackerCaller");

        public final int swigValue() {
            return swigValue;
        }

        public String toString() {
            return swigName;
        }

        /**
         * Example: swigToEnum(7) returns kVMS_EvnetIsH265 through the index path, and
         * swigToEnum(9) throws.
         */
        public static VideoMediaCallBackInterface.eVideoMediaStatus swigToEnum(int swigValue) {
            if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
                return swigValues[swigValue];
            for (int i = 0; i < swigValues.length; i++)
                if (swigValues[i].swigValue == swigValue)
                    return swigValues[i];
            throw new IllegalArgumentException("No enum " + VideoMediaCallBackInterface.eVideoMediaStatus.class + " with value " + swigValue);
        }

        private eVideoMediaStatus(String swigName) {
            this.swigName = swigName;
            this.swigValue = swigNext++;
        }

        private eVideoMediaStatus(String swigName, int swigValue) {
            this.swigName = swigName;
            this.swigValue = swigValue;
            swigNext = swigValue+1;
        }

        private eVideoMediaStatus(String swigName, VideoMediaCallBackInterface.eVideoMediaStatus swigEnum) {
            this.swigName = swigName;
            this.swigValue = swigEnum.swigValue;
            swigNext = this.swigValue+1;
        }

        private static VideoMediaCallBackInterface.eVideoMediaStatus[] swigValues = {kVMS_NetworkNotStable, kVMS_NetworkRecover, kVMS_EventTrackerSender, kVMS_EventTrackerReceiver, kVMS_EvnetTrackerVideoMediaNetwork, kVMS_EvnetBitrateAdjustment, kVMS_NetworkCreateChannelFailed, kVMS_EvnetIsH265, kVMS_EventTrackerCaller};
        private static int swigNext = 0;
        private final int swigValue;
        private final String swigName;
    }

    /**
     * Java owns the new native object, so delete or finalize frees it. director_connect then links
     * native callbacks to this instance.
     */
    public VideoMediaCallBackInterface() {
        this(galrelix_videomediaJNI.new_VideoMediaCallBackInterface(), true);
        galrelix_videomediaJNI.VideoMediaCallBackInterface_director_connect(this, swigCPtr, swigCMemOwn, true);
    }

}
