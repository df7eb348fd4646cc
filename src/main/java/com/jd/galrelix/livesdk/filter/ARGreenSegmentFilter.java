/*
 * Turns green-screen background replacement on or off and passes the background image, background
 * video and similarity to the AR render manager. Every call is queued and runs at the next
 * onDrawTexture. The background and similarity setters forward their values as soon as they run,
 * with no enable or init check. The enable state is pushed by setEnableInternal, from either
 * setEnable or onInit.
 */
package com.jd.galrelix.livesdk.filter;

import android.text.TextUtils;

/**
 * 扣背景
 */
public class ARGreenSegmentFilter extends BaseVideoFilter {

    public String backgroundImagePath = "";
    public String backgroundVideoPath = "";
    public float mSimilarity = 0.0f;
    public boolean museOld = true;         //是否使用老的算法
    public final AREffectVideoFilter mEffectFilter;

    //---------------------outside call---------------------

    //背景图
    public void setBackgroundImagePath(final String path) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A null or empty path is ignored, so the previous background stays both here and
                // in the render manager.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                backgroundImagePath = path;
                mEffectFilter.mRenderManager.setGreenSegmentBg(backgroundImagePath);
            }
        });
    }

    //背景视频
    public void setBackgroundVideoPath(final String path) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                backgroundVideoPath = path;
                mEffectFilter.mRenderManager.setGreenSegmentVideo(backgroundVideoPath);
            }
        });
    }

    //相似度
    public void setBackgroundVideoSimilarity(final float similarity) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Stored and sent as given; no range is enforced here.
                mSimilarity = similarity;
                mEffectFilter.mRenderManager.setGreenSegSimilarity(mSimilarity);
            }
        });
    }

    //老版本绿幕
    public void setGreenSegmentNewOldSwitch(final boolean isOldEnabel) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // Only recorded; nothing in this class reads museOld or sends it to the render
                // manager.
                museOld = isOldEnabel;
            }
        });
    }

    public ARGreenSegmentFilter(AREffectVideoFilter filter) {
        this.mEffectFilter = filter;
    }

    public String getBackgroundImagePath() {
        return backgroundImagePath;
    }

    public String getBackgroundVideoPath() {
        return backgroundVideoPath;
    }

    public float getSimilarity() {
        return mSimilarity;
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

    private void setEnableInternal(final boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return;
        }
        // Texture green-segment mode is switched on every time, whether enabling or disabling;
        // only greenSegmentOn follows the flag. Before init only the flag is recorded, and onInit
        // sends it later.
        mEffectFilter.mRenderManager.enableTextureGreenSegment(true);
        mEffectFilter.mRenderManager.greenSegmentOn(enable);

    }

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        // The effect filter is initialized here only if it is not already initialized.
        if (!mEffectFilter.isInit()) {
            mEffectFilter.onInit(width, height);
        }
        setEnableInternal(isEnable());
    }

    @Override
    public void onDestroy() {
        if (!isInit()) {
            return;
        }
        super.onDestroy();
    }

    @Override
    public int onDrawTexture(int textureId, int width, int height, int textureType, int frameTime, boolean
            textureMirror) {
        // Drains queued tasks; textureId is returned unchanged.
        runPendingOnDrawTasks();
        if (!isEnable()) {
            return textureId;
        }
        return textureId;
    }

}
