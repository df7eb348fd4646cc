// Stand-in for the RTC engine's native video media interface (SWIG wrapper of the engine; not
// available): only the pointer accessor that callers pass to the engine.
package com.jd.galrelix;

public class VideoMediaInterface {
    protected long swigCPtr;

    public static long getCPtr(VideoMediaInterface obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }
}
