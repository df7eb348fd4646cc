/*
 * Video filter that passes each frame's texture to the VirtualManager singleton and returns the
 * same texture id to the next stage. The constructor registers the PCM and log listeners on that
 * singleton. onInit records the frame size only on the first initialization, and initEngine passes
 * those stored sizes to the engine, so it should be called after onInit. Enabling is queued
 * through runOnDraw rather than applied at once.
 */
package app.zalrevex;

import android.content.Context;

import com.jd.galrelix.livesdk.filter.BaseVideoFilter;
import com.jd.virtualengine.lib.listener.OnLogListener;
import com.jd.virtualengine.lib.listener.OnPcmDataListener;
import com.jd.virtualengine.lib.manager.VirtualManager;

public class VirtualVideoFilter extends BaseVideoFilter {
    public final Context context;
    public int width = 0;
    public int height = 0;

    public VirtualVideoFilter(Context context,
                              OnPcmDataListener pcmDataListener,
                              OnLogListener logListener) {
        this.context = context;
        VirtualManager.getInstance().setOnPcmDataListener(pcmDataListener);
        VirtualManager.getInstance().setOnLogListener(logListener);
    }

    public int drawFrame(int srcTextureId, int srcTextureWidth, int srcTextureHeight, int rotation, boolean isForward) {
        VirtualManager.getInstance().onDrawFrame(srcTextureId,srcTextureWidth,srcTextureHeight);
        // The input id is returned unchanged, so the next filter receives the same texture that
        // was handed to the engine.
        return srcTextureId;
    }

    /** Each frame the publisher's filter chain hands on is drawn through the engine. */
    @Override
    public int onDrawTexture(int textureId, int width, int height, int textureType, int frameTime, boolean textureMirror) {
        super.onDrawTexture(textureId, width, height, textureType, frameTime, textureMirror);
        // When the filter is disabled, the frame passes through untouched and the engine is not
        // called.
        return isEnable() ? drawFrame(textureId, width, height, textureType, textureMirror) : textureId;
    }

    @Override
    public void onDestroy() {
        if (!isInit()) return;
        super.onDestroy();
    }

    @Override
    public void onSizeChange(int width, int height, int diff, boolean flipHorizontal, boolean flipVertical) {
        // Size changes are ignored, so width and height keep the values from the first onInit.
        if (!isInit()) {
            return;
        }
    }

    @Override
    public void onInit(int width, int height) {
        if (!isInit()) {
            super.onInit(width, height);
            this.width = width;
            this.height = height;
       }
    }

    @Override
    public void setEnable(final boolean enable) {
        // Deferred through runOnDraw, so the new state takes effect only when the queued task
        // runs.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                setEnableInternal(enable);
            }
        });
    }

    private void setEnableInternal(final boolean enable) {
        super.setEnable(enable);
    }

    public VirtualManager getVirtualManager() {
        return VirtualManager.getInstance();
    }

    public void initEngine(String key ,String secretKey){
        // width and height are still 0 if onInit hasn't run yet.
        VirtualManager.getInstance().init(context,key,secretKey,"1.0",width,height);
    }
}
