/*
 * Supplies a video decoder whose underlying instance is created by a native factory and handed
 * back as a long handle.
 */
package org.webrtc;

public class LibOpenH264Decoder extends WrappedNativeVideoDecoder {
    @Override
    public long createNativeVideoDecoder() {
        return nativeCreateDecoder();
    }

    public static native long nativeCreateDecoder();
    public static native boolean nativeIsSupported();
}
