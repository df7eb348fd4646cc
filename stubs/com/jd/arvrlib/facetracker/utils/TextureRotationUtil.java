// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; not available): the
// pure-Java helpers the project's render code calls.
package com.jd.arvrlib.facetracker.utils;

public class TextureRotationUtil {
    public static final float[] CUBE = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_ROTATED_0 = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_90 = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};
    public static final float[] TEXTURE_ROTATED_180 = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};
    public static final float[] TEXTURE_ROTATED_270 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};
    public static final float[] TEXTURE_FLIPPED = {0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f};

    /** Texture coordinates for a rotation in degrees (0, 90, 180, 270), optionally flipped. */
    public static float[] getRotation(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] source;
        switch (rotation) {
            case 90:
                source = TEXTURE_ROTATED_90;
                break;
            case 180:
                source = TEXTURE_ROTATED_180;
                break;
            case 270:
                source = TEXTURE_ROTATED_270;
                break;
            default:
                source = TEXTURE_ROTATED_0;
                break;
        }
        float[] result = source.clone();
        for (int i = 0; i < result.length; i += 2) {
            if (flipHorizontal) {
                result[i] = 1.0f - result[i];
            }
            if (flipVertical) {
                result[i + 1] = 1.0f - result[i + 1];
            }
        }
        return result;
    }
}
