/*
 * Keeps beauty values in a map and forwards them to the AR effect filter's render manager. Updates
 * and closes go through runOnDraw, so they take effect on the draw thread. onInit initialises the
 * effect filter only if needed, then replays every stored value.
 */
package com.jd.galrelix.livesdk.filter;

/**
 * Beauty levels (smoothing, whitening, face shape ...) applied through the AR effect filter's
 * render manager; values set before init are applied at init.
 */
public class ARBeautyVideoFilter extends BaseVideoFilter {

    public final AREffectVideoFilter mEffectFilter;
    /**
     * Latest intensity for each beauty type still in force; closeBeauty removes an entry so it is
     * not replayed at init.
     */
    public final java.util.Map<Integer, Float> values = new java.util.HashMap<>();

    public ARBeautyVideoFilter(AREffectVideoFilter filter) {
        mEffectFilter = filter;
    }

    public void updateBeautyValue(final int beautyType, final float intensity) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                values.put(beautyType, intensity);
                // An update reaches the render manager only when the filter is both enabled and
                // initialised, but a close needs only init. A close while the filter is disabled
                // still goes through.
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.updateBeautyValue(beautyType, intensity);
                }
            }
        });
    }

    public void closeBeauty(final int beautyType) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                values.remove(beautyType);
                if (isInit()) {
                    mEffectFilter.mRenderManager.closeBeauty(beautyType);
                }
            }
        });
    }

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        // The effect filter may already be initialised, since it is passed in from outside; it is
        // initialised here only if not.
        if (!mEffectFilter.isInit()) {
            mEffectFilter.onInit(width, height);
        }
        // The replay does not check isEnable, so stored values reach the render manager at init
        // even while disabled.
        for (java.util.Map.Entry<Integer, Float> e : values.entrySet()) {
            mEffectFilter.mRenderManager.updateBeautyValue(e.getKey(), e.getValue());
        }
    }
}
