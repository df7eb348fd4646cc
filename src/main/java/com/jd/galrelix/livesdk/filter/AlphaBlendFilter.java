/*
 * Holds a watermark bitmap and its opacity and pushes them to the AR render manager. setImage only
 * records the bitmap. The bitmap reaches the render manager when setEnable's queued task runs or
 * when onInit runs. setMix sends the opacity as soon as its task is drained. onDrawTexture drains
 * queued tasks and returns 0.
 */
package com.jd.galrelix.livesdk.filter;

import android.graphics.Bitmap;

/**
 * 水印相关
 */
public class AlphaBlendFilter extends BaseVideoFilter {

    public float mMix = 0.5f;
    /**
     * Set when a new or null bitmap arrives; nothing in this class clears or reads it.
     */
    public boolean needReInit = false;
    public boolean bMirror = true;
    public Bitmap lastBitmap;
    public final AREffectVideoFilter mEffectFilter;

    // 水印透明度
    public void setMix(final float alpha) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mMix =alpha;
                mEffectFilter.mRenderManager.setWaterMarkMix(mMix);
            }
        });
    }

    /** Set per frame by the older publisher view: true on its byte-buffer path, false on its texture path. */
    public boolean processYuv;

    public void setProcessYuv(boolean processYuv) {
        this.processYuv = processYuv;
    }

    public float getMix() {
        return mMix;
    }

    public boolean getMirror() {
        return bMirror;
    }

    public void setMirror(final boolean doMirror) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                bMirror = doMirror;
            }
        });
    }

    /**
     * Leaves mEffectFilter null.
     */
    public AlphaBlendFilter() {
        this(null);
    }

    public AlphaBlendFilter(AREffectVideoFilter filter){
        mEffectFilter = filter;
    }

    public void setImage(final Bitmap img) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A null image, or one not equal to the last, sets needReInit; the bitmap is
                // stored in either case.
                if (img == null || !img.equals(lastBitmap)) {
                    needReInit = true;
                }
                lastBitmap = img;
            }
        });
    }

    private void setEnableInternal(boolean enable){
        super.setEnable(enable);
        if (!isInit()) {
            return;
        }
        // The watermark is placed at 0,0 at the bitmap's own width and height, and the current mix
        // is sent again. When the filter is disabled or has no bitmap, the watermark is cleared
        // with a null bitmap and zero size.
        if(isEnable() && lastBitmap!=null){
            mEffectFilter.mRenderManager.setWaterMark(lastBitmap, 0,0,lastBitmap.getWidth(), lastBitmap.getHeight());
            mEffectFilter.mRenderManager.setWaterMarkMix(mMix);
        }else{
            mEffectFilter.mRenderManager.setWaterMark(null,0,0,0, 0);
        }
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


    @Override
    public void onSizeChange(int width, int height, int rotation, boolean flipHorizontal, boolean flipVertical) {
        if (!isInit()){
            return;
        }
    }

    @Override
    public void onInit(int width, int height) {
        // A repeated onInit skips the base init but still resends the watermark.
        if (!isInit()) {
            super.onInit(width, height);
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
        runPendingOnDrawTasks();
        // Returns 0 rather than the input texture.
        return 0;
    }

}
