// Stand-in for the media-maker GL renderer/encoder piece StickerFilter: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl.filter;

import android.content.res.Resources;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class StickerFilter extends BaseGlFilter {
    private String stickerPath = "";
    private float intensity;

    public StickerFilter(Resources res) {
        super(res);
    }

    public void setStickerPath(String path) {
        stickerPath = path == null ? "" : path;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }
}
