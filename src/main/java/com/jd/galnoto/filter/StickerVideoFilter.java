/*
 * Selects a sticker by path on the shared EffectVideoFilter's RenderManager, with no intensity
 * setting; this filter returns frames unchanged. setPath and setEnable are queued through
 * runOnDraw, and setEnableInternal sends the stored path when enabled or an empty string when
 * disabled.
 */
package com.jd.galnoto.filter;

public class StickerVideoFilter extends BaseVideoFilter {
    private final EffectVideoFilter mEffectFilter;
    /**
     * Starts null, since no constructor takes a path, so until setPath runs an enabled onInit
     * sends null to setSticker.
     */
    private String mStickerPath;
    public StickerVideoFilter(EffectVideoFilter filter) {
        this.mEffectFilter = filter;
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


    public String getPath() {
        return mStickerPath;
    }

    public void setPath(final String path) {
        runOnDraw(new Runnable() {
            public void run() {
                mStickerPath = path;
                // While disabled, only the field changes; setEnableInternal sends it on the next
                // enable.
                if (isEnable())
                    mEffectFilter.mRenderManager.setSticker(mStickerPath);
            }
        });
    }

    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return ;
        }
        // Branches on isEnable() as just set by super.setEnable rather than on the argument.
        if (isEnable()) {
            mEffectFilter.mRenderManager.setSticker(mStickerPath);
        } else {
            mEffectFilter.mRenderManager.setSticker("");
        }
    }
}
