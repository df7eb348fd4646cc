// Stand-in for the publisher view's GL texture pre-processor (a GL renderer; not available): keeps
// the viewport size and hands the input texture on unchanged.
package com.jd.galnoto.filter.utils;

import android.content.Context;

public class OpenGLRender {
    private int viewPortWidth;
    private int viewPortHeight;

    public OpenGLRender(Context context) {
    }

    public void init(int width, int height) {
        viewPortWidth = width;
        viewPortHeight = height;
    }

    public int getViewPortWidth() {
        return viewPortWidth;
    }

    public int getViewPortHeight() {
        return viewPortHeight;
    }

    public void adjustTextureBuffer(int rotation, boolean flipHorizontal, boolean flipVertical) {
    }

    public void calculateVertexBuffer(int width, int height, int imageWidth, int imageHeight) {
    }

    public int preProcess(int textureId) {
        return textureId;
    }

    public void destroy() {
        viewPortWidth = 0;
        viewPortHeight = 0;
    }
}
