/*
 * Hosts a CameraView preview that is created on demand and sizes it to a centred 16:9 box after
 * the first real layout. When insideSizeControl is on, a top and a bottom cover view mask that box
 * down to the chosen aspect ratio. Most public methods forward to CameraView and do nothing until
 * initCameraView has created it. Each camera open may trigger AR/VR SDK and face-track setup,
 * whose outcome is posted to the listener on the UI thread. Recording state lets onPause and
 * onResume pause and resume a running recording, and frame props are unzipped and parsed before
 * being applied as an image or a frame sequence.
 */
package com.jd.lib.mediamaker.maker.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jd.lib.mediamaker.R;
import com.jd.lib.mediamaker.arvr.ArvrFilter;
import com.jd.lib.mediamaker.sdk.ArVrSdkInit;
import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.maker.CameraRateEnum;
import com.jd.lib.mediamaker.maker.prop.PropPresenter;
import com.jd.lib.mediamaker.maker.prop.data.PropFrameBean;
import com.jd.lib.mediamaker.maker.record.EncodeInfo;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.render.RecordRenderer;
import com.jd.lib.mediamaker.utils.FileUtils;
import com.jd.lib.mediamaker.videocore.filter.SequenceFramesEntity;

import beauty.item.FaceItem;
import beauty.item.SmoothItem;
import effect.engine.EffectManager;
import effect.engine.EffectTag;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 视频录制自定义view
 */
public class VideoRecordView extends FrameLayout implements CameraView.OnCameraViewCallBack {
    //日志tag
    public static final String TAG = VideoRecordView.class.getSimpleName();

    /**
     * Callback target stored in mListener; it receives the posted onCameraOpened, onPropFrameWear
     * and onArvrInited calls from this view.
     */
    public interface OnOperateListener extends ArvrFilter.ArvrLoadCallback, CameraView.OnCameraViewCallBack {

        /**
         * 画框道具加载回调，cameraRateEnum 为 null 表示取消了道具
         */
        void onPropFrameWear(CameraRateEnum cameraRateEnum, String prefixPath, String folderPath, PropFrameBean propFrameBean);

        /**
         * Called from logicAfterInitFacetrack with true only when both the SDK init and the
         * face-track init succeeded.
         */
        void onArvrInited(boolean isCanUseArvr);
    }

    public CameraView mCameraView;//摄像机预览view
    /**
     * Key object handed to EffectManager in stop and notifyData; each constructor creates a fresh
     * one.
     */
    public Object mObject;
    /**
     * Preview size from the last onCameraOpened, used to skip AR/VR setup when it is already
     * usable and the size has not changed.
     */
    public int lastWidth;
    public int lastHeight;
    /**
     * Becomes true only inside the face-track success callback; every failure path resets it to
     * false.
     */
    public boolean isCanUserArvr = false;
    public OnOperateListener mListener;
    /**
     * Current aspect-ratio mode, written by initCameraView, setCameraRate and by a loaded frame
     * prop's ratio; it drives the cover heights.
     */
    public CameraRateEnum cameraRateEnum = CameraRateEnum.MODE_PRO_3_4;
    /**
     * Set by startRecord and cleared by the record-stopped or record-error callback, so it blocks
     * a second start while a recording is active.
     */
    public boolean recordIsRunning;//是否正在录制

    /**
     * Both covers stay null unless insideSizeControl is true and initCameraView has run.
     */
    public View mCoverTop;
    public View mCoverBottom;

    public VideoRecordView(@NonNull Context context) {
        super(context);
        mObject = new Object();
        recordIsRunning = false;
        this.init(context, null);
    }

    public VideoRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mObject = new Object();
        recordIsRunning = false;
        this.init(context, attrs);
    }

    public VideoRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mObject = new Object();
        recordIsRunning = false;
        this.init(context, attrs);
    }

    /**
     * True only while a recording was paused by onPause, so onResume resumes just those pauses and
     * not ones the user made.
     */
    public boolean autoPausing = false;
    public int mCoverColor = Color.WHITE;
    /**
     * Read from XML; when false no covers are created, and both setCoverColor and
     * updateCoverHeightOfSize return at once.
     */
    public boolean insideSizeControl = true;

    /**
     * Without attrs, or when the attributes are absent, the cover colour stays white and size
     * control stays on.
     */
    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoRecord);
            mCoverColor = typedArray.getColor(R.styleable.VideoRecord_cover_color, Color.WHITE);
            insideSizeControl = typedArray.getBoolean(R.styleable.VideoRecord_insideSizeControl, true);
            typedArray.recycle();
        }
    }

    public boolean isAutoPausing() {
        return autoPausing;
    }

    /**
     * 打开或关闭闪光灯
     */
    public boolean openOrCloseFlashLight() {
        if (mCameraView != null) {
            return mCameraView.openOrCloseFlashLight();
        }
        return false;
    }

    /**
     * Reaches the camera object inside CameraView directly, so it needs that object to exist once
     * mCameraView is set.
     */
    public void closeFlashLight() {
        if (mCameraView != null) {
            mCameraView.camera.turnOffFlash();
        }
    }

    public void setCameraRate(CameraRateEnum cameraRateEnum) {
        setCameraRate(cameraRateEnum, null);
    }

    /**
     * 初始化相机
     */
    public void initCameraView(boolean isDefaultBackCamera, CameraRateEnum rateEnum, Size cameraId,
                               HashMap<String, Float> faceBeautyParams, OnOperateListener onOperateListener) {
        // The listener is replaced on every call, but the camera is built only on the first call;
        // later calls change nothing else.
        this.mListener = onOperateListener;
        if (mCameraView != null) return;

        //创建相机view实列
        this.cameraRateEnum = rateEnum;
        mCameraView = new CameraView(getContext());
        // The back-camera flag is inverted before it is passed, and this view registers itself as
        // the camera callback so it can run the AR/VR setup.
        mCameraView.initCamera(!isDefaultBackCamera, rateEnum, cameraId, faceBeautyParams, this, onOperateListener);

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Index 0 keeps the preview beneath the covers added next, so the covers draw over its
        // edges.
        addView(mCameraView, 0, layoutParams);

        if (insideSizeControl) {
            mCoverTop = new View(getContext());
            LayoutParams clp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            addView(mCoverTop, clp);

            mCoverBottom = new View(getContext());
            LayoutParams clp2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            clp2.gravity = Gravity.BOTTOM;
            addView(mCoverBottom, clp2);

            // Applied only after both covers exist, because setCoverColor skips null covers.
            setCoverColor(mCoverColor);
        }

        // Waits for the first layout with a non-zero width and height, sizes the camera once, then
        // removes itself; later size changes do not resize the camera.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (right - left > 0 && bottom - top > 0) {
                    fixCameraSize(right - left, bottom - top);
                    v.removeOnLayoutChangeListener(this);
                }
            }
        });
    }

    /**
     * Size of the 16:9 preview box in pixels; it stays 0 until fixCameraSize runs.
     */
    public float cameraViewW = 0;
    public float cameraViewH = 0;

    /**
     * 相机尺寸调整，按16/9居中，较窄的一边填满，另一边加黑边
     */
    private void fixCameraSize(int w, int h) {

        float wf = w;
        float hf = h;
        // 1.7777778 is 16/9. For a 1200x1920 view the ratio is 1.6, so the box becomes 1080x1920
        // with the height filled; for 1080x2340 the ratio is about 2.17, so it becomes 1080x1920
        // with the width filled.
        if (hf / wf <= 1.7777778F) {
            //加黑边
            cameraViewW = hf / 1.7777778F;
            cameraViewH = hf;
        } else {
            cameraViewW = wf;
            cameraViewH = wf * 1.7777778F;
        }

        if (mCameraView != null) {
            // Only the params are changed here; the posted cover update ends with requestLayout,
            // which lays the children out again with these sizes.
            mCameraView.getLayoutParams().width = (int) cameraViewW;
            mCameraView.getLayoutParams().height = (int) cameraViewH;
        }

        // Posted so the cover heights are worked out after the current layout pass.
        post(new Runnable() {
            @Override
            public void run() {
                updateCoverHeightOfSize(cameraRateEnum);
            }
        });
    }

    /**
     * 获取相机里面view的宽度
     */
    public int getCameraViewWidth() {
        // Before the camera exists this falls back to this view's own width.
        if (mCameraView != null) {
            return mCameraView.getWidth();
        }
        return getWidth();
    }

    /**
     * 切换摄像头
     */
    public void switchCamera(CameraView.switchCameraListener listener) {
        if (mCameraView != null) {
            mCameraView.switchCamera(listener);
        }
    }

    /**
     * Returns 0 when no camera view has been created.
     */
    public synchronized int getCameraID() {
        if (mCameraView != null) {
            return mCameraView.getCameraId();
        } else {
            return 0;
        }
    }

    /**
     * 获取当前美颜属性
     */
    public SmoothItem getFaceBeautyProfile() {
        if (mCameraView != null) {
            return mCameraView.getFaceBeautyProfile();
        }
        return null;
    }

    /**
     * 获取当前美型属性
     */
    public FaceItem getFaceReshapeProfile() {
        if (mCameraView != null) {
            return mCameraView.getFaceReshapeProfile();
        }
        return null;
    }

    /**
     * Only hands the callback to CameraView; nothing else is started here.
     */
    public void takePicture(RecordRenderer.ScreenshotCallback callback) {
        if (mCameraView != null) {
            mCameraView.setOnTakePictureListener(callback);
        }
    }

    /**
     * An empty path, the literal text "null" or isLoad false clears the frame prop; otherwise the
     * package is unpacked into a folder beside it named from FileUtils.getFileNameFromPath.
     */
    public void setPropFrame(final String path, final boolean isLoad) {
        if (TextUtils.isEmpty(path) || "null".equals(path) || !isLoad) {
            //清除prop数据
            applyFrameProp(null, null, false);
        } else {
            String propPath = new File(path).getParent() + File.separator + FileUtils.getFileNameFromPath(path);
            PropPresenter.getInstance().unZipAndParseData(path, propPath, new PropDataListener.PropDataParsedListener() {
                @Override
                public void onDataParsed(String prefixPath, PropFrameBean bean) {
                    applyFrameProp(bean, prefixPath, isLoad);
                }
            });
        }
    }

    /**
     * A null bean or isLoad false clears the frame, then posts onPropFrameWear with a null rate,
     * which the interface defines as prop removed.
     */
    private void applyFrameProp(PropFrameBean bean, final String prefixPath, boolean isLoad) {
        if (bean == null || !isLoad) {
            if (mCameraView != null) {
                mCameraView.clearPropFrame();
            }

            post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onPropFrameWear(null, prefixPath, null, null);
                    }
                }
            });
            return;
        }

        // Any current frame is cleared before the new one is applied 50 ms later on the UI thread.
        if (mCameraView != null) {
            mCameraView.clearPropFrame();
        }

        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any exception in here, such as an empty resPath list, is printed and the
                // listener is not notified.
                try {
                    // Only the first resPath entry is used, and its ratio string replaces the
                    // current cameraRateEnum.
                    String ratio = bean.resPath.get(0).ratio;
                    cameraRateEnum = CameraRateEnum.getSizeWithString(ratio);
                    String folderPath = bean.resPath.get(0).folderPath;
                    // A static picture wins over a frame sequence, which wins over a wear prop;
                    // with none of them set, only the listener is notified.
                    if (bean.pic != null) {
                        String filePath = prefixPath + File.separator + folderPath + File.separator + bean.pic.fileName;
                        if (mCameraView != null) {
                            mCameraView.setPropFrameImage(filePath, cameraRateEnum);
                        }
                    } else if (bean.gif != null) {
                        List<SequenceFramesEntity> entities = new ArrayList<>();
                        for (int i = 0; i < bean.gif.frames.size(); i++) {
                            String filePath = prefixPath + File.separator + folderPath + File.separator + bean.gif.frames.get(i).fileName;
                            // Frame durations are converted from seconds to milliseconds, e.g. d =
                            // 0.04 gives 40.
                            int time = (int) (bean.gif.frames.get(i).d * 1000.0);
                            entities.add(new SequenceFramesEntity(filePath, time));
                        }
                        if (mCameraView != null) {
                            mCameraView.setPropFrameSequence(entities, cameraRateEnum);
                        }
                    } else if (bean.wear != null) {
                        // A wear prop is shown as a single image taken from its prospect file.
                        String filePath = prefixPath + File.separator + folderPath + File.separator + bean.wear.prospect.fileName;
                        if (mCameraView != null) {
                            mCameraView.setPropFrameImage(filePath, cameraRateEnum);
                        }
                    }

                    if (mListener != null) {
                        mListener.onPropFrameWear(cameraRateEnum, prefixPath, folderPath, bean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }

    public void setFilter(final String filterPath, final boolean is3D) {
        if (mCameraView != null) {
            mCameraView.setFilter(filterPath, is3D);
        }
    }

    public void setPropArvr(String arvrPath, String groupId, final boolean enable) {
        if (mCameraView != null) {
            mCameraView.setPropArvr(arvrPath, groupId, enable);
        }
    }

    public void setBeauty(ArvrFilter.ENUM_BEAUTY_TYPE type, float progress) {
        if (mCameraView != null) {
            mCameraView.setBeauty(type, progress);
        }
    }

    /**
     * The rate is stored even without a camera, so the covers are recalculated either way; a
     * failure there is printed and ignored.
     */
    public void setCameraRate(CameraRateEnum cameraRateEnum, Size cameraIdP) {
        this.cameraRateEnum = cameraRateEnum;
        if (mCameraView != null) {
            mCameraView.setCameraRate(cameraRateEnum, cameraIdP);
        }
        try {
            updateCoverHeightOfSize(this.cameraRateEnum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each camera open is posted to the listener, then AR/VR setup runs only if it is not already
     * usable.
     */
    @Override
    public void onCameraOpened(final boolean isBackCamera, final int width, final int height) {
        if (mListener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    mListener.onCameraOpened(isBackCamera, width, height);
                }
            });
        }

        // Already usable and the same preview size: nothing more to do.
        if (isCanUserArvr && lastWidth == width && lastHeight == height) {
            return;
        }
        lastWidth = width;
        lastHeight = height;
        // Already usable but the size changed: the new size is recorded, and setup is not run
        // again.
        if (isCanUserArvr) {
            return;
        }

        // With an unsupported device or resources that are not current, AR/VR is reported as
        // unavailable at once.
        if (!ArVrSdkInit.getInstance().isSupported() || !ArVrSdkInit.getInstance().isResourceCurrent()) {//arvr 不可用
            isCanUserArvr = false;
            logicAfterInitFacetrack();
            return;
        }

        ArVrSdkInit.getInstance().initSdk(new EffectManager.EffectCallback() {
            @Override
            public void onSuccess() {
                // The camera view may be gone by the time the SDK answers; this is reported as
                // unavailable.
                if (mCameraView == null) {
                    isCanUserArvr = false;
                    logicAfterInitFacetrack();
                    return;
                }

                //后面的facetrack
                mCameraView.initFaceTrack(width, height, new EffectManager.EffectCallback() {
                    @Override
                    public void onSuccess() {
                        isCanUserArvr = true;
                        logicAfterInitFacetrack();

                        // After success, EffectManager is stopped with mObject and a tag whose
                        // unregister releases and clears the shared static arvrRecorder.
                        EffectManager.getInstance().stop(mObject, new EffectTag() {
                            public void unregister() {
                                if (CameraView.arvrRecorder != null) {
                                    CameraView.arvrRecorder.release2();
                                    CameraView.arvrRecorder = null;
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int errManagerCode) {
                        isCanUserArvr = false;
                        logicAfterInitFacetrack();
                    }
                });
            }

            @Override
            public void onFail(int errManagerCode) {
                isCanUserArvr = false;
                logicAfterInitFacetrack();
            }
        });
    }

    /**
     * Posted so the listener and the camera view are updated on the UI thread, whatever thread the
     * SDK callback used, with the final isCanUserArvr.
     */
    private void logicAfterInitFacetrack() {
        post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onArvrInited(isCanUserArvr);
                }
                if (mCameraView != null) {
                    mCameraView.setArvrEnabled(isCanUserArvr);
                }
            }
        });

    }

    public void onStop() {
    }

    /**
     * The camera view is destroyed but the field is not cleared, and EffectManager is notified
     * with the same mObject key used in stop.
     */
    public void onDestroy() {
        if (mCameraView != null) {
            mCameraView.destroy();
        }

        EffectManager.getInstance().notifyData(mObject);
    }

    /**
     * A running recording is paused before the camera itself is paused, and autoPausing marks that
     * this pause came from going to the background.
     */
    public void onPause() {
        if (recordIsRunning) {//录制中退到后台
            if (mCameraView != null) {
                mCameraView.pauseRecord(true);
            }
            autoPausing = true;
        }
        if (mCameraView != null) {
            mCameraView.onPause();
        }
    }

    /**
     * The camera resumes first, so the recording is resumed only once the preview is running
     * again.
     */
    public void onResume() {
        if (mCameraView != null) {
            mCameraView.onResume();
        }
        if (recordIsRunning && autoPausing) {//录制中从后台返回
            if (mCameraView != null) {
                mCameraView.resumeRecord(true);
            }
            autoPausing = false;
        }
    }

    /**
     * 开始录制视频
     * @param path 录制保存到本地的视频路径
     */
    public void startRecord(String path, EncodeInfo info, final CameraView.OnRecordListener onRecordListener) {
        // Ignored when there is no camera or a recording is running; the flag is set before the
        // start callback arrives, so repeated calls are dropped.
        if (mCameraView != null) {
            if (recordIsRunning) return;

            recordIsRunning = true;
            autoPausing = false;
            mCameraView.setSavePath(path);
            mCameraView.startRecord(info, new CameraView.OnRecordListener() {
                @Override
                public void onRecordStarted(boolean success) {
                    if (onRecordListener != null) {
                        onRecordListener.onRecordStarted(success);
                    }
                }

                @Override
                public void onRecordStoped(long duration) {
                    // Clearing the flag on stop or on error lets the next startRecord go ahead.
                    recordIsRunning = false;
                    if (onRecordListener != null) {
                        onRecordListener.onRecordStoped(duration);
                    }
                }

                @Override
                public void onRecordPtsUpdate(long pts) {
                    if (onRecordListener != null) {
                        onRecordListener.onRecordPtsUpdate(pts);
                    }
                }

                @Override
                public void onRecordError(int errorCode, String errorMsg) {
                    recordIsRunning = false;
                    if (onRecordListener != null) {
                        onRecordListener.onRecordError(errorCode, errorMsg);
                    }
                }
            });
        }
    }

    /**
     * With size control off, the colour is not even stored.
     */
    public void setCoverColor(int color) {
        if (!insideSizeControl) {
            return;
        }
        mCoverColor = color;
        if (mCoverTop != null) {
            mCoverTop.setBackgroundColor(mCoverColor);
        }
        if (mCoverBottom != null) {
            mCoverBottom.setBackgroundColor(mCoverColor);
        }
    }


    /**
     * 停止录制
     */
    public void stopRecord() {
        if (mCameraView != null) {
            mCameraView.stopRecord();
        }
    }

    /**
     * 更新覆盖层高度
     */
    private void updateCoverHeightOfSize(CameraRateEnum rate) {
        // Covers take the height left over by the target ratio. With width 1080, height 1920 and a
        // ratio factor of 1.0, reqH is 1080 and each cover gets (1920 - 1080) / 2 = 420.
        if (!insideSizeControl) {
            return;
        }

        float w = cameraViewW;
        float h = cameraViewH;

        // Before fixCameraSize has run, this view's own width is used instead.
        if (!(w > 0)) {
            w = getWidth();
        }

        // Once laid out, this view's full height is used rather than the preview box height, so
        // the covers are measured against the whole view.
        if (getHeight() > 0) {
            h = getHeight();
        }

        float reqH = w * CameraRateEnum.getHwRateWithSizeMode(rate);
        float coverH = (h - reqH) / 2;
        if (mCoverTop != null) {
            mCoverTop.getLayoutParams().height = (int) (coverH);
        }
        if (mCoverBottom != null) {
            mCoverBottom.getLayoutParams().height = (int) (coverH);
        }
        requestLayout();
    }
}
