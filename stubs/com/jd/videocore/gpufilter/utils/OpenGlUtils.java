// Stand-in for the video core's GL texture loader: no GL on this host, so no texture is made.
package com.jd.videocore.gpufilter.utils;

import android.graphics.Bitmap;

public class OpenGlUtils {
    public static final int NO_TEXTURE = -1;

    /** Returns NO_TEXTURE (no GL context here); recycles the bitmap when asked to, as the loader does. */
    public static int loadTexture(Bitmap bitmap, int usedTexId, boolean recycle) {
        if (recycle && bitmap != null) {
            bitmap.recycle();
        }
        return NO_TEXTURE;
    }
}
