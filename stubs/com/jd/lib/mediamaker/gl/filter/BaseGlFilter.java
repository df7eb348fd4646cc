// Stand-in for the media-maker GL renderer/encoder piece BaseGlFilter: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl.filter;

import android.content.res.Resources;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class BaseGlFilter {
    protected final Resources mRes;
    public int width;
    public int height;
    protected int textureId;
    protected int outputTexture;
    protected int rotation;
    protected float[] matrix;
    protected boolean created;

    public BaseGlFilter(Resources res) {
        mRes = res;
    }

    public final void create() {
        created = true;
        onCreate();
    }

    public void onCreate() {
    }

    public void createProgram(String vertex, String fragment) {
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        onSizeChanged(width, height);
    }

    public void onSizeChanged(int width, int height) {
    }

    public void draw() {
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
        this.outputTexture = textureId;
    }

    public int getTextureId() {
        return textureId;
    }

    /** Without a framebuffer of its own the input passes through. */
    public int getOutputTexture() {
        return outputTexture;
    }

    public void setMatrix(float[] matrix) {
        this.matrix = matrix;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
