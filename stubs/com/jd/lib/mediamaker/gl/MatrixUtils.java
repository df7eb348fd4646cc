// Stand-in for the media-maker GL renderer/encoder piece MatrixUtils: no GPU or MediaCodec work on this host.
package com.jd.lib.mediamaker.gl;

import android.opengl.Matrix;

/**
 * Stand-in for the media-maker GL engine (shaders and textures are not run on this host):
 * keeps the state the project sets and reads, draws nothing.
 */
public class MatrixUtils {

    public static float[] getDefaultMatrix() {
        return createIdentityMatrix();
    }

    public static float[] createIdentityMatrix() {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        return m;
    }

    public static float[] flip(float[] m, boolean x, boolean y) {
        if (x || y) {
            Matrix.scaleM(m, 0, x ? -1 : 1, y ? -1 : 1, 1);
        }
        return m;
    }

    public static void flipMatrix(float[] m, boolean x, boolean y) {
        flip(m, x, y);
    }

    public static void computeDisplayMatrix(float[] m, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        computeFitMatrix(m, imgWidth, imgHeight, viewWidth, viewHeight);
    }

    /** Scales so the image keeps its aspect inside the view. */
    public static void computeFitMatrix(float[] m, int imgWidth, int imgHeight, int viewWidth, int viewHeight) {
        Matrix.setIdentityM(m, 0);
        if (imgWidth <= 0 || imgHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float img = imgWidth / (float) imgHeight;
        float view = viewWidth / (float) viewHeight;
        if (img > view) {
            Matrix.scaleM(m, 0, 1, view / img, 1);
        } else {
            Matrix.scaleM(m, 0, img / view, 1, 1);
        }
    }

    public static void computeRotatedOrthoMatrix(float[] m, int surfaceWidth, int surfaceHeight, int rateWidth, int rateHeight, int rotation) {
        computeFitMatrix(m, rateWidth, rateHeight, surfaceWidth, surfaceHeight);
        if (rotation != 0) {
            Matrix.rotateM(m, 0, rotation, 0, 0, 1);
        }
    }
}
