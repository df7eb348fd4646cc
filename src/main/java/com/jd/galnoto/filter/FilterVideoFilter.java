/*
 * Applies a color filter on the shared EffectVideoFilter's RenderManager by path and intensity,
 * keeping both in fields; this filter returns frames unchanged. Changes are queued through
 * runOnDraw, and setEnableInternal sends the stored path when enabled or an empty string when
 * disabled.
 */
package com.jd.galnoto.filter;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.jd.galrelix.livesdk.LogUtils;

public class FilterVideoFilter extends BaseVideoFilter {
    private final EffectVideoFilter mEffectFilter;
    private String mFilterPath;
    private float mIntensity = 0.0F;

    public FilterVideoFilter(EffectVideoFilter filter, String filterPath) {
        this.mEffectFilter = filter;
        this.mFilterPath = filterPath;
    }

    public FilterVideoFilter(EffectVideoFilter filter) {
        this(filter, null);
    }

    public void onInit(int width, int height) {
        super.onInit(width, height);
        // Initializes the shared filter only if no other filter has done so.
        if (!mEffectFilter.isInit())
            mEffectFilter.onInit(width, height);
        setEnableInternal(isEnable());
    }

    public void onDestroy() {
        if (!isInit()) {
            return;
        }
        super.onDestroy();
    }

    public int onDrawTexture(int texId, int width, int height, int orientation, boolean isFront) {
        // Queued tasks run first; the input texture is returned because the shared
        // EffectVideoFilter does the rendering.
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

    public void updateIntensity(final float intensity) {
        runOnDraw(new Runnable() {
            public void run() {
                // The intensity is cached whatever the result, but it is not resent on re-enable
                // or a path change.
                updateIntensityInternal(BytedEffectConstants.IntensityType.Filter, intensity);
                mIntensity = intensity;
            }
        });
    }

    public String getPath() {
        return mFilterPath;
    }

    public void setPath(final String path) {
        runOnDraw(new Runnable() {
            public void run() {
                mFilterPath = path;
                // Only isEnable is checked; while disabled, only the field changes and
                // setEnableInternal sends it on the next enable.
                if (isEnable()) {
                    mEffectFilter.mRenderManager.setFilter(mFilterPath);
                }
            }
        });
    }

    public float getIntensity() {
        return mIntensity;
    }

    private boolean updateIntensityInternal(final BytedEffectConstants.IntensityType type, final float intensity) {
        boolean result =  mEffectFilter.mRenderManager.updateIntensity(type.getId(), intensity);
        LogUtils.d("updateIntensity: intensitytype=" + type + ", intensity=" + intensity + ", result=" + result);
        return result;
    }

    /**
     * super.setEnable records the flag first, so an enable that comes before init is applied by
     * onInit.
     */
    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return ;
        }
        if (enable) {
            mEffectFilter.mRenderManager.setFilter(mFilterPath);
        } else {
            // The stored path is kept, so re-enabling sends it again.
            mEffectFilter.mRenderManager.setFilter("");
        }
    }

}
