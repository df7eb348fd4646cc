package com.jd.lib.mediamaker.editer.photo.clip;

/**
 * Crop ratios of the photo cropper: free, 1:1, 3:4, 4:3, or the caller's own ratio (cutCustomImageRate).
 */
public enum CutImageType {
    FREE,
    C1_1,
    C3_4,
    C4_3,
    CUSTOM
}
