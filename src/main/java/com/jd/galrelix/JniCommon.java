/*
 * Native entry points that add or release a native pointer's reference.
 */
package com.jd.galrelix;

public class JniCommon {
    public static native void nativeAddRef(long nativePtr);

    public static native void nativeReleaseRef(long nativePtr);
}
