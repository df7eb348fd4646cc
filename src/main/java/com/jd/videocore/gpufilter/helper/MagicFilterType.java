package com.jd.videocore.gpufilter.helper;

/**
 * The colour filters of the video core. NONE means no filter; the adjust types (brightness to
 * image adjust) tune the picture instead of restyling it.
 */
public enum MagicFilterType {
    NONE,
    WARM, COOL, LOMO, EVERGREEN, ANTIQUE, BLACKCAT, WHITECAT, SKINWHITEN, ROMANCE, SAKURA, TENDER,
    WALDEN, EMERALD, LATTE, SKETCH, SWEETS, NOSTALGIA, SUNSET, CRAYON, AMARO, BRANNAN, CALM,
    EARLYBIRD, INKWELL, KEVIN, N1977, NASHVILLE, PIXAR, VALENCIA, XPROII,
    BRIGHTNESS, CONTRAST, EXPOSURE, HUE, SATURATION, SHARPEN, IMAGE_ADJUST
}
