/*
 * Video frame buffer over a raw byte array of the given width and height that converts to I420
 * through native code.
 */
package com.jd.galrelix;

import java.nio.ByteBuffer;

import org.webrtc.JavaI420Buffer;
import org.webrtc.VideoFrame;

public class RGBABuffer implements VideoFrame.Buffer {

    /**
     * Source pixels, kept by reference and read by nativeCropAndScale on every conversion.
     */
    public final byte[] data;

    public final int width;

    public final int height;

    public RGBABuffer(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    /**
     * No reference counting: retain and release do nothing, and the pixel array lives as long as
     * this object.
     */
    @Override
    public void retain() {

    }

    @Override
    public void release() {

    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Full-frame conversion: for a 640x480 buffer it crops 0,0,640,480 and scales to 640x480. The
     * cast holds because cropAndScale returns a JavaI420Buffer.
     */
    @Override
    public VideoFrame.I420Buffer toI420() {
        return (VideoFrame.I420Buffer) cropAndScale(0, 0, width, height, width, height);
    }

    /**
     * Each call allocates a new JavaI420Buffer of scaleWidth by scaleHeight, and the native call
     * fills its Y, U and V planes from the crop rectangle of data. The caller owns the returned
     * buffer.
     */
    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight,
                                          int scaleWidth, int scaleHeight) {
        JavaI420Buffer i420Buffer = JavaI420Buffer.allocate(scaleWidth, scaleHeight);
        nativeCropAndScale(cropX, cropY, cropWidth, cropHeight, scaleWidth, scaleHeight, data,
                width, height, i420Buffer.getDataY(), i420Buffer.getStrideY(), i420Buffer.getDataU(),
                i420Buffer.getStrideU(), i420Buffer.getDataV(), i420Buffer.getStrideV());
        return i420Buffer;
    }

    public static native void nativeCropAndScale(int cropX, int cropY, int cropWidth,
                                                  int cropHeight, int scaleWidth, int scaleHeight,
                                                  byte[] src, int srcWidth, int srcHeight,
                                                  ByteBuffer dstY, int dstStrideY, ByteBuffer dstU,
                                                  int dstStrideU, ByteBuffer dstV, int dstStrideV);

}
