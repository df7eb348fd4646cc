/*
 * Holds one picture and one filter. getBitmapWithFilterApplied runs the filter over the picture
 * and returns a new bitmap.
 */
package com.jd.lib.mediamaker.pub.filter.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Applies one filter to one picture (on the CPU).
 */
public class GpuImageCore {
    protected final Context context;
    protected Bitmap image;
    /**
     * Starts as the base filter, which only copies the picture.
     */
    protected GPUImageFilter filter = new GPUImageFilter();

    public GpuImageCore(Context context) {
        this.context = context;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        // A null filter resets to the base filter, so filter is never null when apply runs.
        this.filter = filter == null ? new GPUImageFilter() : filter;
    }

    /** Null without a usable picture. */
    public Bitmap getBitmapWithFilterApplied() {
        // A missing or recycled picture returns null without calling the filter.
        if (image == null || image.isRecycled()) {
            return null;
        }
        return filter.apply(image);
    }
}
