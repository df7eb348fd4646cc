/*
 * Controls the beauty settings (white, smooth and sharp intensities) and the reshape settings
 * (cheek and eye) of a shared EffectVideoFilter, which owns the RenderManager and does the frame
 * processing, so this filter returns its input texture unchanged. Setters and enable changes are
 * wrapped in Runnables handed to runOnDraw instead of calling the RenderManager directly, and
 * onDrawTexture calls runPendingOnDrawTasks before anything else. Paths and intensities are cached
 * in fields so setEnableInternal can reapply all of them on init or enable, and send empty strings
 * in place of the paths on disable.
 */
package com.jd.galnoto.filter;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.jd.galrelix.livesdk.LogUtils;

public class BeautyVideoFilter extends BaseVideoFilter {
    /**
     * Shared with any other filter built on the same EffectVideoFilter; only its isInit, onInit
     * and mRenderManager are used here.
     */
    private final EffectVideoFilter mEffectFilter;
    private String mBeautyPath;
    private String mReshapePath;
    /**
     * Cached intensities start at 0 and are what setEnableInternal reapplies; each update task
     * writes its field only after the RenderManager call.
     */
    private float mIntensityWhite = 0.0F;
    private float mIntensitySmooth = 0.0F;
    private float mIntensitySharp = 0.0F;
    private float mIntensityCheekin = 0.0F;
    private float mIntensityEyein = 0.0F;

    /**
     * Paths may be null, as the one-argument constructor passes; they are stored as given and
     * first reach the RenderManager in setEnableInternal after init.
     */
    public BeautyVideoFilter(EffectVideoFilter filter, String beautyPath, String reshapePath) {
        this.mEffectFilter = filter;
        this.mBeautyPath = beautyPath;
        this.mReshapePath = reshapePath;
    }

    public BeautyVideoFilter(EffectVideoFilter filter) {
        this(filter, null, null);
    }

    public void onInit(int width, int height) {
        super.onInit(width, height);
        // Initializes the shared EffectVideoFilter only if no other filter has yet; if it is
        // already initialized, this filter's size is not passed on.
        if (!mEffectFilter.isInit())
            mEffectFilter.onInit(width, height);
        // setEnableInternal returns early unless isInit() is true, so it is called after
        // super.onInit to push the cached paths and intensities.
        setEnableInternal(isEnable());
    }

    public void onDestroy() {
        // The shared EffectVideoFilter is not touched; its RenderManager is released only by
        // EffectVideoFilter.onDestroy.
        if (!isInit()) {
            return;
        }
        super.onDestroy();
    }

    public int onDrawTexture(int texId, int width, int height, int orientation, boolean isFront) {
        // Queued setting changes run first so they apply to this frame; the input texture is
        // returned either way because the shared EffectVideoFilter does the rendering.
        runPendingOnDrawTasks();
        if (!this.isEnable())
            return texId;
        return texId;
    }

    public void setEnable(final boolean enable) {
        runOnDraw(new Runnable() {
            public void run() {
                setEnableInternal(enable);
            }
        });
    }

    public void updateWhiteIntensity(final float whiteIntensity) {
        runOnDraw(new Runnable() {
            public void run() {
                updateIntensityInternal(BytedEffectConstants.IntensityType.BeautyWhite, whiteIntensity);
                mIntensityWhite = whiteIntensity;
            }
        });
    }

    public void updateSmoothIntensity(final float smoothIntensity) {
        runOnDraw(new Runnable() {
            public void run() {
                updateIntensityInternal(BytedEffectConstants.IntensityType.BeautySmooth, smoothIntensity);
                mIntensitySmooth = smoothIntensity;
            }
        });
    }

    public void updateSharpIntensity(final float sharpIntensity) {
        runOnDraw(new Runnable() {
            public void run() {
                updateIntensityInternal(BytedEffectConstants.IntensityType.BeautySharp, sharpIntensity);
                mIntensitySharp = sharpIntensity;
            }
        });
    }

    public void updateCheekinIntensity(final float cheekinIntensity) {
        runOnDraw(new Runnable() {
            public void run() {
                // updateReshape takes cheek and eye together, so the cached eye value is resent;
                // e.g. with eye 0.4 cached, setting cheek to 0.7 sends (0.7, 0.4).
                updateReshapeInternal(cheekinIntensity, mIntensityEyein);
                mIntensityCheekin = cheekinIntensity;
            }
        });
    }

    public void updateEyeinIntensity(final float eyeinIntensity) {
        runOnDraw(new Runnable() {
            public void run() {
                // Same pairing as for cheek, with the cached cheek value kept.
                updateReshapeInternal(mIntensityCheekin, eyeinIntensity);
                mIntensityEyein = eyeinIntensity;
            }
        });
    }

    public String getBeautyPath() {
        return mBeautyPath;
    }

    public void setBeautyPath(final String beautyPath) {
        runOnDraw(new Runnable() {
            public void run() {
                mBeautyPath = beautyPath;
                // While disabled or before init only the field changes; setEnableInternal sends it
                // on the next enable or onInit.
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.setBeauty(mBeautyPath);
                }
            }
        });
    }

    public String getReshapePath() {
        return mReshapePath;
    }

    public void setReshapePath(final String reshapePath) {
        runOnDraw(new Runnable() {
            public void run() {
                mReshapePath = reshapePath;
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.setReshape(mReshapePath);
                }
            }
        });
    }

    public float getIntensityWhite() {
        return mIntensityWhite;
    }

    public float getIntensitySmooth() {
        return mIntensitySmooth;
    }

    public float getIntensitySharp() {
        return mIntensitySharp;
    }

    public float getIntensityCheekin() {
        return mIntensityCheekin;
    }

    public float getIntensityEyein() {
        return mIntensityEyein;
    }

    private boolean updateIntensityInternal(final BytedEffectConstants.IntensityType type, final float intensity) {
        // The result is only logged and returned; the update tasks cache the intensity whatever it
        // is.
        boolean result =  mEffectFilter.mRenderManager.updateIntensity(type.getId(), intensity);
        LogUtils.d("updateIntensity: intensitytype=" + type + ", intensity=" + intensity + ", result=" + result);
        return result;
    }

    private boolean updateReshapeInternal(float cheekInen, float eyeIntensity) {
        boolean result =  mEffectFilter.mRenderManager.updateReshape(cheekInen, eyeIntensity);
        LogUtils.d("updateReshape: cheekintensity=" + cheekInen + ", mEyeIntensity=" + eyeIntensity + ", result=" + result);
        return result;
    }

    /**
     * Called from onInit and from queued setEnable tasks; super.setEnable records the flag even
     * before init, so a later onInit applies the right state.
     */
    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return ;
        }
        if (enable) {
            mEffectFilter.mRenderManager.setBeauty(mBeautyPath);
            mEffectFilter.mRenderManager.setReshape(mReshapePath);
            // Paths are set before intensities, and the reshape intensities go as one pair after
            // the three beauty ones.
            updateIntensityInternal(BytedEffectConstants.IntensityType.BeautySharp, mIntensitySharp);
            updateIntensityInternal(BytedEffectConstants.IntensityType.BeautySmooth, mIntensitySmooth);
            updateIntensityInternal(BytedEffectConstants.IntensityType.BeautyWhite, mIntensityWhite);
            updateReshapeInternal(mIntensityCheekin, mIntensityEyein);
        } else {
            // Empty strings replace the paths in the RenderManager, but the fields keep their
            // values, so re-enabling resends the previous paths with their cached intensities.
            mEffectFilter.mRenderManager.setBeauty("");
            mEffectFilter.mRenderManager.setReshape("");
        }
    }
}
