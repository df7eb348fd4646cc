/*
 * Wraps an existing GL texture as a WebRTC TextureBuffer so it can travel in a VideoFrame. Size,
 * texture type, id and transform matrix are fixed at construction and returned as given. toI420
 * reads the texture back into an I420 buffer through the supplied YuvConverter.
 */
package com.jd.galrelix;

import android.graphics.Matrix;

import org.webrtc.VideoFrame;
import org.webrtc.YuvConverter;

public class TextureBufferExternal implements VideoFrame.TextureBuffer {

    /**
     * OES or RGB, which tells the converter how to sample the texture.
     */
    public final Type type;
    public final int id;
    public final int width;
    public final int height;
    /**
     * Held by reference, so later changes the caller makes to this matrix show through.
     */
    public final Matrix transformMatrix;
    public final YuvConverter yuvConverter;

    public TextureBufferExternal(int width, int height, TextureBufferExternal.Type type, int id, Matrix transformMatrix,
                          YuvConverter yuvConverter) {
        this.width = width;
        this.height = height;
        this.type = type;
        this.id = id;
        this.transformMatrix = transformMatrix;
        this.yuvConverter = yuvConverter;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getTextureId() {
        return id;
    }

    @Override
    public Matrix getTransformMatrix() {
        return transformMatrix;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        return yuvConverter.convert(this);
    }

    @Override
    public void retain() {
        return;
    }

    @Override
    public void release() {
        return;
    }

    @Override
    public VideoFrame.Buffer cropAndScale(int cropX, int cropY, int cropWidth, int cropHeight, int scaleWidth, int scaleHeight) {
        return null;
    }
}
