// Stand-in for the media-maker GL renderer/encoder piece OpenGlUtils: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.pub.filter.gpuimage.utils;

/**
 * Stand-in for the media-maker GL/recording engine (shaders, EGL and encoders are not run on this
 * host): keeps the state the project sets and reads, renders nothing.
 */
public class OpenGlUtils {

    /** The quad's vertices (x, y pairs) mirrored horizontally and/or vertically. */
    public static float[] flipCube(float[] cube, boolean horizontal, boolean vertical) {
        float[] out = cube.clone();
        for (int i = 0; i + 1 < out.length; i += 2) {
            if (horizontal) {
                out[i] = -out[i];
            }
            if (vertical) {
                out[i + 1] = -out[i + 1];
            }
        }
        return out;
    }
}
