// Stand-in for the media-maker GL renderer/encoder piece EglCore: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.media.encoder.egl;

import android.opengl.EGLContext;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class EglCore {
    public final EGLContext sharedContext;
    public final int flags;

    public EglCore(EGLContext sharedContext, int flags) {
        this.sharedContext = sharedContext;
        this.flags = flags;
    }

    public void release() {
    }
}
