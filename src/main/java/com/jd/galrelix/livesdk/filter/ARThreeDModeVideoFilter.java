/*
 * Loads and unloads a 3D sticker model through the AR render manager and keeps the model path in
 * ThreeDModePath. Calls are queued and run when onDrawTexture drains the queue. load3DModel stores
 * a non-empty path and loads it only while the filter is enabled, and disabling unloads the model.
 */
package com.jd.galrelix.livesdk.filter;

import android.text.TextUtils;

/**
 * 3D贴纸相关
 */
public class ARThreeDModeVideoFilter extends BaseVideoFilter {

    public final AREffectVideoFilter mEffectFilter;
    public String ThreeDModePath = "";

    //--------------------------------outside call-------------------------------------

    public void load3DModel(final String path) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // A null or empty path leaves the current model and path as they are.
                if(TextUtils.isEmpty(path)){
                    return ;
                }
                ThreeDModePath = path;
                load3DModelInternal();
            }
        });
    }

    public void unload3DModel() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                if (mEffectFilter != null) {
                    mEffectFilter.mRenderManager.unload3DModel();
                }
                // With the path cleared, a later enable or onInit has nothing to reload.
                ThreeDModePath = "";
            }
        });
    }

    public ARThreeDModeVideoFilter(AREffectVideoFilter filter){
        super();
        mEffectFilter = filter;
    }

    private void load3DModelInternal(){
        // Both guards must pass; a disabled filter or an empty path sends nothing.
        if(!isEnable()){
            return;
        }
        if(TextUtils.isEmpty(ThreeDModePath)){
            return ;
        }
        if (mEffectFilter != null) {
            mEffectFilter.mRenderManager.load3DModel(ThreeDModePath);
        }
    }

    private void setEnableInternal(boolean enable){
        super.setEnable(enable);
        if (!isInit()) {
            return;
        }
        if(!isEnable()){
            // unload3DModel only queues a task, which runs later in the current drain or in the
            // next one. That task also clears ThreeDModePath, so re-enabling loads nothing until
            // load3DModel is called again.
            unload3DModel();
        }else{
            load3DModelInternal();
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
    public void onInit(int width, int height) {
        super.onInit(width, height);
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
        runPendingOnDrawTasks();
        if (!isEnable()) {
            return textureId;
        }
        return textureId;
    }

}
