// Stand-in for the media-maker GL renderer/encoder piece OverlayRenderer: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl.filter;

import android.content.res.Resources;

import com.jd.lib.mediamaker.maker.CameraRateEnum;
import com.jd.lib.mediamaker.videocore.filter.SequenceFramesEntity;

import java.util.List;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class OverlayRenderer extends BaseGlFilter {
    private String sequencePath;
    private CameraRateEnum rate;

    public OverlayRenderer(Resources res) {
        super(res);
    }

    public void setSequencePath(String path, CameraRateEnum rate) {
        this.sequencePath = path;
        this.rate = rate;
    }

    public void setSequenceFrames(List<SequenceFramesEntity> frames, CameraRateEnum rate) {
        this.rate = rate;
    }

    public void clear() {
        sequencePath = null;
        rate = null;
    }
}
