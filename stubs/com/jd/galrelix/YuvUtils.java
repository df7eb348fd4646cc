// Stand-in for the RTC engine's native YUV conversion library (not available): a plain copy of the
// frame, without the native mirroring.
package com.jd.galrelix;

public class YuvUtils {
    public static void Nv21Mirror(byte[] src, byte[] dst, int width, int height, int rotation) {
        System.arraycopy(src, 0, dst, 0, Math.min(src.length, dst.length));
    }
}
