// Stand-in for the media-maker GL renderer/encoder piece EglWindowSurface: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.media.encoder.video;

import android.view.Surface;

import com.jd.lib.mediamaker.media.encoder.egl.EglCore;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class EglWindowSurface {
    private EglCore eglCore;
    private Surface surface;
    public long presentationTime;

    public EglWindowSurface(EglCore eglCore, Surface surface, boolean releaseSurface) {
        this.eglCore = eglCore;
        this.surface = surface;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void setPresentationTime(long nsecs) {
        presentationTime = nsecs;
    }

    public void recreate(EglCore newEglCore) {
        eglCore = newEglCore;
    }

    public void releaseEglSurface() {
    }

    public void release() {
        surface = null;
    }
}
