/*
 * Wraps a caller-owned I422 byte array as a WebRTC buffer whose only real work is conversion:
 * toI420 calls cropAndScale over the full frame, which allocates a new JavaI420Buffer and fills it
 * in native code. retain and release do nothing, so the array stays valid only as long as the
 * caller keeps it.
 */
package com.jd.galrelix;

import java.nio.ByteBuffer;

import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoFrame;

public class JavaI422Buffer implements VideoFrame.Buffer {
    public final byte[] data;
    public final int width;
    public final int height;

    public JavaI422Buffer(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return (VideoFrame.I420Buffer) cropAndScale(
                /* cropX= */ 0, /* cropY= */ 0, width, height, width, height);
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight,
                                          int scaleWidth, int scaleHeight) {
        // The output is sized to the scale target, for example 320x240, regardless of the crop
        // rectangle; the native routine reads the source array using srcWidth and srcHeight.
        final JavaI420Buffer newBuffer = JavaI420Buffer.allocate(scaleWidth, scaleHeight);
        nativeCropAndScale(cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight, data, width, height,
                newBuffer.getDataY(), newBuffer.getStrideY(), newBuffer.getDataU(), newBuffer.getStrideU(),
                newBuffer.getDataV(), newBuffer.getStrideV());
        return newBuffer;
    }

    @Override
    public void retain() {

    }

    @Override
    public void release() {

    }

    public static native void nativeCropAndScale(int cropX, int cropY, int cropWidth, int cropHeight,
                                                 int scaleWidth, int scaleHeight, byte[] src, int srcWidth, int srcHeight, ByteBuffer dstY,
                                                 int dstStrideY, ByteBuffer dstU, int dstStrideU, ByteBuffer dstV, int dstStrideV);
}
