// Stand-in for the video core's GPUImage (renders a bitmap through a GL filter offscreen): no GL on this host.
package com.jd.videocore.gpufilter.basefilter;

import android.content.Context;
import android.graphics.Bitmap;

/** Holds the image and the filter; the "filtered" bitmap is a copy of the image, as no shader runs here. */
public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
