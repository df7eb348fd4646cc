// Stand-in for the media-maker GL renderer/encoder piece TextureRotationUtil: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.pub.filter.gpuimage.utils;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class TextureRotationUtil {
    public static final float[] CUBE = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
}
