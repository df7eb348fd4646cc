/*
 * Fades video to or from white with the same timing as the black transition. The shader computes 1
 * - (1 - rgb)(1 - weight) and keeps alpha, so weight 0 keeps the frame and weight 1 gives white.
 * onInit finds the uniform, onInitialized sets 1 for a fade-in and 0 otherwise, and transition
 * ramps it per frame.
 */
package com.jd.videocore.gpufilter.transition;

import android.opengl.GLES20;

/**
 * for white transition .
 *
 */
public class TransWhiteFilter extends TransFilterBase {

	public static final String TRANSWHITE_FRAGMENT_SHADER = "" +
			"varying highp vec2 textureCoordinate;\n" +
			" \n" +
			" uniform sampler2D inputImageTexture;\n" +
			" uniform lowp float weight;\n" +
			" const mediump vec3 bk = vec3(1.0, 1.0, 1.0);\n" +
			" \n" +
			" void main()\n" +
			" {\n" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
			"     \n" +
			"     gl_FragColor = vec4(1.0 - ((1.0 - textureColor.rgb) * (1.0 - weight)), textureColor.w);\n" +
			" }";
	private int mWeightLocation;

	private float mWeight;

	public TransWhiteFilter(boolean havB, boolean havE) {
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
				"}", TRANSWHITE_FRAGMENT_SHADER, havB, havE);
	}

	@Override
	public void onInit() {
		super.onInit();
		mWeightLocation = GLES20.glGetUniformLocation(getProgram(), "weight");

	}
	@Override
	public void onInitialized() {
		super.onInitialized();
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

		// Fade-in takes precedence; with both flags set, the fade-out branch never runs.
		if (havIn){
			if (curTime <= transDuration) {
				// Linear from 1 to 0 over the first transDuration; curTime 300 gives 0.7.
				mWeight = 1.0f - (curTime * 1.0f / (transDuration * 1.0f));
				if (mWeight < 0.1f) {
					mWeight = 0.0f;
				}
				if (mWeight > 0.9) {
					mWeight = 1.0f;
				}
				setFloat(mWeightLocation, mWeight);
			}
		} else if (havOut){
			// the fade-out ends 350 ms before the end of the video
			long endTranTime = allTime - 350L;
			// For allTime 5000 the window is 3650 to 4650; curTime 4400 gives weight 1 - 250/1000
			// = 0.75.
			if (curTime >= (endTranTime - transDuration) && curTime <= endTranTime) {
				mWeight = 1.0f - ((endTranTime * 1.0f - curTime) / (transDuration * 1.0f));
				if (mWeight > 0.9f) {
					mWeight = 1.0f;
				}
				setFloat(mWeightLocation, mWeight);
			}
		}

	}
}
