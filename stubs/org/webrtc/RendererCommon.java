// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.graphics.Matrix;

public class RendererCommon {
    public interface RendererEvents {
        void onFirstFrameRendered();
        void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
    }

    public interface GlDrawer {
        void drawOes(int oesTextureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);
        void drawRgb(int textureId, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);
        void drawYuv(int[] yuvTextures, float[] texMatrix, int frameWidth, int frameHeight, int viewportX, int viewportY, int viewportWidth, int viewportHeight);
        void release();
    }

    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

    public static float[] identityMatrix() {
        return new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
    }

    public static float[] horizontalFlipMatrix() {
        return new float[] {-1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1};
    }

    public static float[] verticalFlipMatrix() {
        return new float[] {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, 1, 0, 0, 1, 0, 1};
    }

    public static float[] multiplyMatrices(float[] a, float[] b) {
        float[] r = new float[16];
        android.opengl.Matrix.multiplyMM(r, 0, a, 0, b, 0);
        return r;
    }

    /**
     * WebRTC turns the matrix about the texture centre, but this stub turns it about the origin,
     * so its results differ for any angle other than zero.
     */
    public static float[] rotateTextureMatrix(float[] textureMatrix, float rotationDegree) {
        float[] rotation = new float[16];
        android.opengl.Matrix.setRotateM(rotation, 0, rotationDegree, 0, 0, 1);
        return multiplyMatrices(textureMatrix, rotation);
    }

    public static Matrix convertMatrixToAndroidGraphicsMatrix(float[] m4x4) {
        float[] values = {m4x4[0], m4x4[4], m4x4[12], m4x4[1], m4x4[5], m4x4[13], m4x4[3], m4x4[7], m4x4[15]};
        Matrix matrix = new Matrix();
        matrix.setValues(values);
        return matrix;
    }
}
