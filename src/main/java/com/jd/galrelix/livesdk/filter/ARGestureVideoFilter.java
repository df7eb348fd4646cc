/*
 * Drives hand-gesture detection on the AR render manager. It holds the selected model (type, count
 * and path) and the detection interval, and forwards them to mEffectFilter.mRenderManager. Public
 * calls queue tasks that onDrawTexture drains; the select and interval calls always save their
 * values but push them only while the filter is enabled. Disabling closes the model but keeps the
 * saved values, and enabling or onInit resends the interval and then the model. closeGestureModel
 * both closes the model and clears every saved value.
 */
package com.jd.galrelix.livesdk.filter;

/**
 * 手势识别
 */
public class ARGestureVideoFilter extends BaseVideoFilter {

    /**
     * These defaults are used if the filter is enabled before any selection: type 1, count 2, an
     * empty path and interval 0, which is sent as 500.
     */
    public int gestureType = 1;
    public int gestureCnt = 2;
    public String modelPath = "";
    public int interval = 0;

    public final AREffectVideoFilter mEffectFilter;

    public ARGestureVideoFilter(AREffectVideoFilter filter) {
        this.mEffectFilter = filter;
    }

    //----------------------outside method------------------------------

    //切换手势
    public void selectGestureModel(final int gestureType, final int gestureCnt, final String modelPath) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                saveParams(gestureType, gestureCnt, modelPath);
                if (isEnable()) {
                    selectGestureModelInternal(gestureType, gestureCnt, modelPath);
                }
            }
        });
    }


    // 关闭手势
    public void closeGestureModel() {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                closeGestureModelInternal();
            }
        });
    }

    /**
     * 设置检测间隔，小于等于0时按500处理
     * @param interval 检测间隔
     */
    public void setDetectInterval(final int interval) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // The raw value is stored, so a saved 0 or negative value is remapped to 500 again
                // every time it is replayed.
                saveInterval(interval);
                if (isEnable()) {
                    setDetectIntervalInternal(interval);
                }
            }
        });
    }

    //-------------------------inside----------------------

    private void saveParams(int type, int cnt, String path) {
        this.gestureType = type;
        this.gestureCnt = cnt;
        this.modelPath = path;
    }

    private void selectGestureModelInternal(final int arType, final int cnt, final String path) {
        if (mEffectFilter != null) {
            mEffectFilter.mRenderManager.selectGestureModel(arType, cnt, path);
        }
    }

    private void saveInterval(int interval) {
        this.interval = interval;
    }

    private void setDetectIntervalInternal(final int msInterval) {
        if (mEffectFilter != null) {
            // For example, setDetectInterval(0) or setDetectInterval(-10) sends 500, while 200
            // sends 200.
            if (msInterval <= 0) {
                mEffectFilter.mRenderManager.setDetectInterval(500);
            } else {
                mEffectFilter.mRenderManager.setDetectInterval(msInterval);
            }
        }
    }

    /**
     * Resets type and count to zero and the path to empty, unlike the constructor defaults of type
     * 1 and count 2.
     */
    private void clearParams() {
        this.gestureType = 0;
        this.gestureCnt = 0;
        this.modelPath = "";
        this.interval = 0;
    }

    private void closeGestureModelInternal() {
        if (mEffectFilter != null) {
            mEffectFilter.mRenderManager.closeGestureModel();
            // The parameters are cleared only when mEffectFilter exists, because clearParams sits
            // inside the null check.
            clearParams();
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

    private void setEnableInternal(final boolean enable) {
        super.setEnable(enable);
        if (!isInit()) {
            return;
        }
        if (!isEnable()) {
            // This closes the model on the render manager and keeps the saved parameters.
            if (mEffectFilter != null) {
                mEffectFilter.mRenderManager.closeGestureModel();
            }
        } else {
            // The interval is sent before the model is selected.
            setDetectIntervalInternal(interval);
            selectGestureModelInternal(gestureType, gestureCnt, modelPath);
        }
    }

    @Override
    public void onInit(int width, int height) {
        super.onInit(width, height);
        // The effect filter is initialized only if it is not already; setEnableInternal then
        // replays the values saved before init.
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
        // Only drains queued tasks; the texture id is returned unchanged.
        runPendingOnDrawTasks();
        if (!isEnable()) {
            return textureId;
        }
        return textureId;
    }

}
