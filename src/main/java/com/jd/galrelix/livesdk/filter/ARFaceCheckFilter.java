/*
 * Keeps two face-check settings in fields and applies them to the render manager of the AR effect
 * filter passed to the constructor. Each setter does its work inside a task given to runOnDraw,
 * and forwards the value only once this filter is initialised. onInit then pushes both stored
 * values, so a value set before init is applied then rather than lost.
 */
package com.jd.galrelix.livesdk.filter;

/**
 * Face-check settings of the AR effect filter: feature-point display and the face count limit.
 */
public class ARFaceCheckFilter extends BaseVideoFilter {

    public final AREffectVideoFilter mEffectFilter;
    public boolean featurePoint = false;
    public int maxFaceNumber = 1;

    public ARFaceCheckFilter(AREffectVideoFilter filter) {
        mEffectFilter = filter;
    }

    public void applyFeaturePoint(final boolean enable) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                featurePoint = enable;
                if (isInit()) {
                    mEffectFilter.mRenderManager.applyFeaturePoint(enable);
                }
            }
        });
    }

    public void setMaxFaceNumber(final int number) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                maxFaceNumber = number;
                if (isInit()) {
                    mEffectFilter.mRenderManager.setMaxFaceNumber(number);
                }
            }
        });
    }

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        // The render manager has to be set up before the two calls below.
        // AREffectVideoFilter.onInit itself skips a second init.
        if (!mEffectFilter.isInit()) {
            mEffectFilter.onInit(width, height);
        }
        mEffectFilter.mRenderManager.applyFeaturePoint(featurePoint);
        mEffectFilter.mRenderManager.setMaxFaceNumber(maxFaceNumber);
    }
}
