// Stand-in for the media-maker GL renderer/encoder piece OesFilter: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl.filter;

import android.content.res.Resources;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class OesFilter extends BaseGlFilter {
    public OesFilter(Resources res) {
        super(res);
    }
}
