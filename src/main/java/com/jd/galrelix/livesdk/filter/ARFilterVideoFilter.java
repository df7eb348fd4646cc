/*
 * Selects a color filter on the AR render manager and keeps the chosen type and intensity so they
 * can be replayed later. Every public setter queues a task with runOnDraw, and that task runs when
 * onDrawTexture drains the queue. Each task stores its value first and forwards it to
 * mEffectFilter.mRenderManager only when the filter is both enabled and initialized. onInit and
 * setEnable replay the stored type. Disabling sends NORMAL but leaves lastFilterType untouched, so
 * a later enable restores it.
 */
package com.jd.galrelix.livesdk.filter;

import com.jd.libareffects.Constants;

import java.util.HashMap;
import java.util.Map;

public class ARFilterVideoFilter extends BaseVideoFilter {


    /**
     * The last requested filter, kept even while the filter is disabled or uninitialized so onInit
     * and re-enable can replay it.
     */
    public Constants.FilterType lastFilterType = Constants.FilterType.NORMAL;
    public float mIntensity = 0.0f;
    public final AREffectVideoFilter mEffectFilter;

    /**
     * Maps each constant of the nested FilterType onto the library type of the same name. All
     * eleven constants are present, so getArvrFilterType falls back to NORMAL only for a null
     * type.
     */
    public static final Map<FilterType, Constants.FilterType> filterTypeMap = new HashMap<FilterType,
            Constants.FilterType>() {{
        put(FilterType.NORMAL, Constants.FilterType.NORMAL);
        put(FilterType.COLD, Constants.FilterType.COLD);
        put(FilterType.WARM, Constants.FilterType.WARM);
        put(FilterType.CHUJIAN, Constants.FilterType.CHUJIAN);
        put(FilterType.SOFT, Constants.FilterType.SOFT);
        put(FilterType.ZIRAN2, Constants.FilterType.ZIRAN2);
        put(FilterType.LENGYANG, Constants.FilterType.LENGYANG);
        put(FilterType.HAIDAO, Constants.FilterType.HAIDAO);
        put(FilterType.QIANNUAN, Constants.FilterType.QIANNUAN);
        put(FilterType.CAOMEI, Constants.FilterType.CAOMEI);
        put(FilterType.QINGCHUN, Constants.FilterType.QINGCHUN);
    }};

    //----------------------------outside call----------------------------------------

    /***
     * @deprecated 仅兼容老的调用而用，请用setType(Constants.FilterType)
     */
    @Deprecated
    public void setType(final FilterType type) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                lastFilterType = getArvrFilterType(type);
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.applyFilter(lastFilterType);
                }
            }
        });
    }

    private Constants.FilterType getArvrFilterType(FilterType type) {
        Constants.FilterType arFilterType = filterTypeMap.get(type);
        if (arFilterType == null) {
            return Constants.FilterType.NORMAL;
        }
        return arFilterType;
    }

    /**
     * Stores the intensity and reapplies it with the current type by calling the Constants
     * overload, which queues a second task. runPendingOnDrawTasks loops until the queue is empty,
     * so that second task runs in the same drain.
     */
    public void updateIntensity(final float intensity) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mIntensity = intensity;
                setType(lastFilterType, mIntensity);
            }
        });
    }

    public ARFilterVideoFilter(AREffectVideoFilter mEffectFilter) {
        this.mEffectFilter = mEffectFilter;
    }

    /**
     * @deprecated 重复方法，避免被外部使用
     */
    @Deprecated
    public void setType(final FilterType type, final float intensity) {
        // Unlike the Constants overload, this variant does not record the intensity in mIntensity,
        // so getIntensity keeps returning the earlier value.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                lastFilterType = getArvrFilterType(type);
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.applyFilter(lastFilterType, intensity);
                }
            }
        });

    }

    public void setType(final Constants.FilterType type) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                lastFilterType = type;
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.applyFilter(lastFilterType);
                }
            }
        });
    }

    public void setType(final Constants.FilterType type, final float intensity) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                lastFilterType = type;
                mIntensity = intensity;
                if (isEnable() && isInit()) {
                    mEffectFilter.mRenderManager.applyFilter(lastFilterType, intensity);
                }
            }
        });

    }

    @Override
    public void setEnable(final boolean enable) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                setEnableInternal(enable);
            }
        });
    }

    /**
     * Before init this only records the flag. After init it sends either the stored type or
     * NORMAL.
     */
    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return;
        }
        if (isEnable()) {
            mEffectFilter.mRenderManager.applyFilter(lastFilterType);
        } else {
            mEffectFilter.mRenderManager.applyFilter(Constants.FilterType.NORMAL);
        }
    }

    //-----------------------override method-------------------------

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        // mEffectFilter is initialized here only if it is not already initialized.
        if (!mEffectFilter.isInit()) {
            mEffectFilter.onInit(width, height);
        }
        // Replays state set before init, since setters that ran earlier skipped the render manager
        // while isInit was false.
        setEnableInternal(isEnable());
    }

    @Override
    public void onDestroy() {
        // An onDestroy before onInit, or a second onDestroy, is ignored; mEffectFilter itself is
        // not destroyed here.
        if (!isInit()) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public int onDrawTexture(int textureId, int width, int height, int textureType, int frameTime, boolean
            textureMirror) {
        // Only drains queued setter tasks; the texture id comes back unchanged whether or not the
        // filter is enabled.
        runPendingOnDrawTasks();
        if (!isEnable()) {
            return textureId;
        }
        return textureId;
    }

    public enum FilterType {
        NORMAL, COLD, WARM, CHUJIAN, SOFT, ZIRAN2, LENGYANG, HAIDAO, QIANNUAN, CAOMEI, QINGCHUN
    }

    public Constants.FilterType getFilterType() {
        return lastFilterType;
    }

    public float getIntensity() {
        return mIntensity;
    }

}
