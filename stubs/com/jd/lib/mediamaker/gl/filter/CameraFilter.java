// Stand-in for the media-maker GL renderer/encoder piece CameraFilter: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl.filter;

import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class CameraFilter extends BaseGlFilter {
    public final List<BaseGlFilter> filters = new ArrayList<>();

    public CameraFilter(Resources res) {
        super(res);
    }

    public void addFilter(BaseGlFilter filter) {
        if (filter != null && !filters.contains(filter)) {
            filters.add(filter);
            if (created) {
                filter.create();
                filter.setSize(width, height);
            }
        }
    }

    @Override
    public void onCreate() {
        for (BaseGlFilter f : filters) {
            f.create();
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        for (BaseGlFilter f : filters) {
            f.setSize(width, height);
        }
    }

    @Override
    public void draw() {
        int texture = textureId;
        for (BaseGlFilter f : filters) {
            f.setTextureId(texture);
            f.draw();
            texture = f.getOutputTexture();
        }
        outputTexture = texture;
    }
}
