// Stand-in for the video core's GL texture coordinates helper: the vertex and texture arrays the filters read.
package com.jd.videocore.gpufilter.utils;

public class TextureRotationUtil {
    /** A full-screen quad as two triangles of a strip (x, y). */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /** Texture coordinates matching CUBE, not rotated. */
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
}
