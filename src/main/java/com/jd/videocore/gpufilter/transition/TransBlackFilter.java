/*
 * Fades video to or from black through a weight uniform. The shader scales each pixel's RGB by one
 * minus weight and keeps alpha. onInit looks up the uniform, onInitialized sets its starting
 * value, and transition moves it each frame from the current and total time. Fade-in takes
 * precedence, and fade-out runs only when there is no fade-in.
 */
package com.jd.videocore.gpufilter.transition;

import android.opengl.GLES20;

/**
 * for black transition .
 *
 */
public class TransBlackFilter extends TransFilterBase {

    /**
     * Weight 0 leaves the frame unchanged and weight 1 turns RGB to zero; e.g. a channel of 0.6 at
     * weight 0.25 becomes 0.45.
     */
    public static final String TRANSBLACK_FRAGMENT_SHADER = "" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform lowp float weight;\n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     \n" +
            "     gl_FragColor = vec4((textureColor.rgb * (1.0 - weight)), textureColor.w);\n" +
            " }";
    private int mWeightLocation;

    private float mWeight;

    public TransBlackFilter(boolean havB, boolean havE) {
        super("" +
                "uniform mat4 transformMatrix;\n" +
                "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = transformMatrix * position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", TRANSBLACK_FRAGMENT_SHADER, havB, havE);

    }

    @Override
    public void onInit() {
        super.onInit();
        // Kept so onInitialized and transition can write the uniform without querying it again.
        mWeightLocation = GLES20.glGetUniformLocation(getProgram(), "weight");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // A fade-in starts fully black; otherwise the frame stays unchanged until the fade-out
        // window begins.
        if (havIn) {
            mWeight = 1.0f;
            setFloat(mWeightLocation, mWeight);
        } else {
            mWeight = 0.0f;
            setFloat(mWeightLocation, mWeight);
        }
    }

    @Override
    public void transition(final long curTime, final long allTime) {

        // Because of the else-if, a clip with both flags set only fades in.
        if (havIn) {
            if (curTime <= transDuration) {
                // Linear from 1 down to 0: curTime 250 gives 0.75 and curTime 950 gives 0.05,
                // which the check below snaps to 0.
                mWeight = 1.0f - (curTime * 1.0f / (transDuration * 1.0f));
                // Snapping the ends to exact 0 and 1 lets the last frames of the ramp show the
                // image fully. Past transDuration the uniform is no longer written, so it keeps
                // the last value set here.
                if (mWeight < 0.1f) {
                    mWeight = 0.0f;
                }
                if (mWeight > 0.9f) {
                    mWeight = 1.0f;
                }
                setFloat(mWeightLocation, mWeight);
            }
        } else if (havOut) {
            // the fade-out ends 350 ms before the end of the video
            long endTranTime = allTime - 350L;
            // For allTime 10000, endTranTime is 9650 and the window runs from 8650 to 9650; frames
            // outside it do not touch the uniform.
            if (curTime >= (endTranTime - transDuration) && curTime <= endTranTime) {
                // Rises from 0 to 1 across the window: curTime 9150 gives 1 - 500/1000 = 0.5.
                // After the window the last value, normally 1 (black), holds to the end.
                mWeight = 1.0f - ((endTranTime * 1.0f - curTime) / (transDuration * 1.0f));
                if (mWeight > 0.9f) {
                    mWeight = 1.0f;
                }
                setFloat(mWeightLocation, mWeight);
            }
        }

    }
}
