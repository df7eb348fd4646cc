package com.jd.lib.mediamaker.pub.filter.gpuimage;

import android.graphics.Bitmap;

/**
 * A colour filter applied to a whole picture; the base filter leaves it as it is.
 */
public class GPUImageFilter {

    /** A new bitmap with the filter applied (the source is not changed). */
    public Bitmap apply(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, true);
    }
}
