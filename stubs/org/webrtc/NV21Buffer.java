// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width, height;
    private final Runnable releaseCallback;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data; this.width = width; this.height = height; this.releaseCallback = releaseCallback;
    }

    public byte[] getData() { return data; }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    @Override public VideoFrame.I420Buffer toI420() { return JavaI420Buffer.allocate(width, height); }
    @Override public void retain() { }
    @Override public void release() { if (releaseCallback != null) releaseCallback.run(); }
    @Override public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        return JavaI420Buffer.allocate(scaleWidth, scaleHeight);
    }
}
