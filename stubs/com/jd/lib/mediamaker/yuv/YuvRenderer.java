// Stand-in for the media-maker GL renderer/encoder piece YuvRenderer: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.yuv;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class YuvRenderer {
    private int width;
    private int height;
    private int rotation;
    private int texture;

    public void setup(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void renderFrame(byte[] frame, boolean mirror) {
    }

    public int getTexture() {
        return texture;
    }
}
