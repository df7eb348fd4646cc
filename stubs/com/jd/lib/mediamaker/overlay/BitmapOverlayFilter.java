// Stand-in for the media-maker GL renderer/encoder piece BitmapOverlayFilter: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.overlay;

import android.graphics.Bitmap;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class BitmapOverlayFilter {
    public Bitmap bitmap;
    public float[] vertices;

    public void init() {
    }

    public void loadBitmap(Bitmap bitmap, boolean recycleOld) {
        if (recycleOld && this.bitmap != null && this.bitmap != bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
    }

    public void setVertices(float[] vertices) {
        this.vertices = vertices;
    }

    public void onDisplaySizeChanged(int width, int height) {
    }

    public void onInputSizeChanged(int width, int height) {
    }

    public int onDrawFrame(int textureId) {
        return textureId;
    }
}
