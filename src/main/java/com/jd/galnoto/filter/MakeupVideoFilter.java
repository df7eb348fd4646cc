/*
 * Selects a makeup look by path on the shared EffectVideoFilter's RenderManager and sets its lip
 * and blusher intensities; this filter returns frames unchanged. Changes go through runOnDraw.
 * Because both setPath and setEnableInternal resend the cached intensities right after setMakeUp,
 * a path switch or a re-enable keeps the last lip and blusher values.
 */
package com.jd.galnoto.filter;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.jd.galrelix.livesdk.LogUtils;

public class MakeupVideoFilter extends BaseVideoFilter {
    private final EffectVideoFilter mEffectFilter;
    private String mMakeupPath;
    /**
     * Cached lip and blusher intensities, starting at 0 and resent after every setMakeUp call.
     */
    private float mIntensityLip = 0.0F;
    private float mIntensityBlusher = 0.0F;

    public MakeupVideoFilter(EffectVideoFilter filter, String makeupPath) {
        this.mEffectFilter = filter;
        this.mMakeupPath = makeupPath;
    }

    public MakeupVideoFilter(EffectVideoFilter filter) {
        this(filter, null);
    }

    public void onInit(int width, int height) {
        super.onInit(width, height);
        // Initializes the shared filter only if no other filter has done so.
        if (!mEffectFilter.isInit())
            mEffectFilter.onInit(width, height);
        // Runs after super.onInit because setEnableInternal does nothing before init.
        setEnableInternal(isEnable());
    }

    public void onDestroy() {
        if (!isInit()) {
            return;
        }
        super.onDestroy();
    }

    public int onDrawTexture(int texId, int width, int height, int orientation, boolean isFront) {
        runPendingOnDrawTasks();
        // Queued tasks run first; the input texture is returned because the shared
        // EffectVideoFilter renders.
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

    public void updateLipIntensity(final float intensity) {
        runOnDraw(new Runnable() {
            public void run() {
                // Cached after the call whatever its result, so setPath and re-enable send this
                // value.
                updateIntensityInternal(BytedEffectConstants.IntensityType.MakeUpLip, intensity);
                mIntensityLip = intensity;
            }
        });
    }

    public void updateBlusherIntensity(final float intensity) {
        runOnDraw(new Runnable() {
            public void run() {
                updateIntensityInternal(BytedEffectConstants.IntensityType.MakeUpBlusher, intensity);
                mIntensityBlusher = intensity;
            }
        });
    }

    public String getPath() {
        return mMakeupPath;
    }

    public void setPath(final String path) {
        runOnDraw(new Runnable() {
            public void run() {
                mMakeupPath = path;
                // Intensities follow setMakeUp; e.g. with lip 0.5 and blusher 0.3 cached,
                // switching path sends setMakeUp(new path), then lip 0.5, then blusher 0.3.
                if (isEnable()) {
                    mEffectFilter.mRenderManager.setMakeUp(mMakeupPath);
                    // These calls go to the RenderManager directly, without the logging in
                    // updateIntensityInternal.
                    mEffectFilter.mRenderManager.updateIntensity(BytedEffectConstants.IntensityType.MakeUpLip.getId(), mIntensityLip);
                    mEffectFilter.mRenderManager.updateIntensity(BytedEffectConstants.IntensityType.MakeUpBlusher.getId(), mIntensityBlusher);
                }
            }
        });
    }

    public float getIntensityLip() {
        return mIntensityLip;
    }

    public float getIntensityBlusher() {
        return mIntensityBlusher;
    }

    /**
     * Called from onInit and queued setEnable; super.setEnable records the flag even before init
     * so onInit can apply it.
     */
    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return ;
        }
        if (enable) {
            mEffectFilter.mRenderManager.setMakeUp(mMakeupPath);
            mEffectFilter.mRenderManager.updateIntensity(BytedEffectConstants.IntensityType.MakeUpLip.getId(), mIntensityLip);
            mEffectFilter.mRenderManager.updateIntensity(BytedEffectConstants.IntensityType.MakeUpBlusher.getId(), mIntensityBlusher);
        } else {
            // Only the path is replaced; the cached intensities stay for the next enable.
            mEffectFilter.mRenderManager.setMakeUp("");
        }
    }

    private boolean updateIntensityInternal(final BytedEffectConstants.IntensityType type, final float intensity) {
        boolean result =  mEffectFilter.mRenderManager.updateIntensity(type.getId(), intensity);
        LogUtils.d("updateIntensity: intensitytype=" + type + ", intensity=" + intensity + ", result=" + result);
        return result;
    }
}
