// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.graphics.Matrix;
import android.os.Handler;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    private final int width, height, id;
    private final Type type;
    private final Matrix transformMatrix;
    private final YuvConverter yuvConverter;
    private final Runnable releaseCallback;

    public TextureBufferImpl(int width, int height, Type type, int id, Matrix transformMatrix, Handler toI420Handler,
                             YuvConverter yuvConverter, Runnable releaseCallback) {
        this.width = width; this.height = height; this.type = type; this.id = id;
        this.transformMatrix = transformMatrix; this.yuvConverter = yuvConverter; this.releaseCallback = releaseCallback;
    }

    @Override public Type getType() { return type; }
    @Override public int getTextureId() { return id; }
    @Override public Matrix getTransformMatrix() { return new Matrix(transformMatrix); }
    @Override public int getWidth() { return width; }
    @Override public int getHeight() { return height; }
    /**
     * Unlike WebRTC, which does this conversion on the toI420Handler thread, this stub calls the
     * converter on the caller's thread.
     */
    @Override public VideoFrame.I420Buffer toI420() { return yuvConverter.convert(this); }
    /**
     * With retain empty, each release runs the callback at once, whereas WebRTC counts references.
     */
    @Override public void retain() { }
    @Override public void release() { if (releaseCallback != null) releaseCallback.run(); }
    @Override public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        return JavaI420Buffer.allocate(scaleWidth, scaleHeight);
    }
}
