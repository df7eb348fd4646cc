// Stand-in for the publisher view's NV21-to-texture renderer (a GL renderer; not available): keeps
// the viewport size and makes no texture (-1), so frames go on as byte buffers.
package com.jd.galnoto.filter.utils;

public class YUVCameraRender {
    private int viewPortWidth;
    private int viewPortHeight;

    public void initGL(int width, int height) {
        viewPortWidth = width;
        viewPortHeight = height;
    }

    public int getViewPortWidth() {
        return viewPortWidth;
    }

    public int getViewPortHeight() {
        return viewPortHeight;
    }

    public void setRotation(int rotation, boolean isFront, boolean isPortrait) {
    }

    public void draw(byte[] data, boolean flip) {
    }

    public int getOutTexture() {
        return -1;
    }

    public void releaseGL() {
        viewPortWidth = 0;
        viewPortHeight = 0;
    }
}
