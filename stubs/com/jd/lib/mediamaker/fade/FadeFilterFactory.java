// Stand-in for the media-maker GL renderer/encoder piece FadeFilterFactory: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.fade;

import com.jd.lib.mediamaker.fadefilter.FadeFilterBase;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class FadeFilterFactory {

    /** A fade for the clip's start (in) or end (out); none for FadeType.NONE. */
    public static FadeFilterBase createFilter(FadeType type, boolean fadeIn, boolean fadeOut) {
        if (type == null || type == FadeType.NONE) {
            return null;
        }
        return new FadeFilterBase(fadeIn && !fadeOut);
    }
}
