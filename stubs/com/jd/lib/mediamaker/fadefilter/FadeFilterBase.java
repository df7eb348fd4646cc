// Stand-in for the media-maker GL renderer/encoder piece FadeFilterBase: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.fadefilter;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class FadeFilterBase {
    public final boolean fadeIn;
    public int position;
    public int length;

    public FadeFilterBase(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void init() {
    }

    public void onDisplaySizeChanged(int width, int height) {
    }

    public void onInputSizeChanged(int width, int height) {
    }

    public void applyTime(int position, int length) {
        this.position = position;
        this.length = length;
    }

    public int onDrawFrame(int textureId) {
        return textureId;
    }

    public void destroy() {
    }
}
