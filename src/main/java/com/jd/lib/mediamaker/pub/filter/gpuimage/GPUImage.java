package com.jd.lib.mediamaker.pub.filter.gpuimage;

import android.content.Context;

/**
 * GpuImageCore under the name LookupFilterHelper uses.
 */
public class GPUImage extends GpuImageCore {
    public GPUImage(Context context) {
        super(context);
    }
}
