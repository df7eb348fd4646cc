/*
 * Shows the camera preview through this GL surface and records from it. initCamera makes this view
 * its own GL renderer in render-when-dirty mode, builds a RecordRenderer and a CameraController,
 * and registers for preview frames. On the GL thread, onSurfaceCreated opens the camera, stores
 * the preview size and passes size, orientation and encode settings to the renderer. Each preview
 * frame goes either to the shared face tracker, whose results return through onTrackingResults, or
 * straight to the renderer; either path then requests a render. Most setters use queueEvent so
 * that renderer state changes on the GL thread, and every method that touches renderer or camera
 * needs initCamera to have run first.
 */
package com.jd.lib.mediamaker.maker.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.jd.aibdp.jface.bean.FaceInfo;
import com.jd.lib.mediamaker.arvr.ArvrFilter;
import com.jd.lib.mediamaker.camera.CameraController;
import com.jd.lib.mediamaker.render.RecordRenderer;
import com.jd.lib.mediamaker.facetrack.FaceTrackHelper;
import com.jd.lib.mediamaker.maker.CameraRateEnum;
import com.jd.lib.mediamaker.maker.record.EncodeInfo;
import com.jd.lib.mediamaker.pub.Size;
import com.jd.lib.mediamaker.videocore.filter.SequenceFramesEntity;

import effect.engine.EffectManager;
import beauty.item.FaceItem;
import beauty.item.SmoothItem;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Camera preview and recording on a GLSurfaceView: opens the camera, tracks the preview size
 * and forwards frames to the renderer.
 */
public class CameraView extends GLSurfaceView implements GLSurfaceView.Renderer, Camera.PreviewCallback, FaceTrackHelper.FaceTrackListener {

    /**
     * Created in initCamera. Some methods null-check it, but others (setPhoneOrientation,
     * setSavePath and several queued setters) assume it already exists.
     */
    public RecordRenderer renderer;
    /**
     * Defaults to the id for facing 0; initCamera() replaces it from openBack.
     */
    public int cameraId = CameraController.findCameraIdByFacing(0);
    /**
     * Owns the hardware camera. Its displayOrientation is passed to the renderer whenever the
     * frame size or frame mode is set.
     */
    public CameraController camera;
    /**
     * Filled by openCamera from the controller's preview size. Stays 0 until a camera opens
     * successfully.
     */
    public int previewWidth = 0;
    public int previewHeight = 0;
    /**
     * Last flash state reported by the controller. switchCamera clears it when moving to facing 1.
     */
    public boolean flashEnabled;
    /**
     * Latched true by checkReady and never cleared in this class. It gates drawing in onDrawFrame
     * and reopening the camera in onResume.
     */
    public boolean sizeReady = false;
    /**
     * May be null. setEncoderSizeMode sends null to the renderer without changing this field, and
     * setCameraRate replaces it.
     */
    public Size encodeSize;
    public OnCameraViewCallBack cameraCallBack;

    /**
     * When true, onPreviewFrame routes frames to the face tracker instead of straight to the
     * renderer.
     */
    public boolean arvrEnabled = false;

    /**
     * Static, so every CameraView instance shares it. It is created lazily by initFaceTrack or
     * setArvrEnabled and never set back to null here.
     */
    public static FaceTrackHelper arvrRecorder;

    public CameraRateEnum rateMode = CameraRateEnum.MODE_POR_9_16;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Initialize camera
     * Configure renderer
     *
     * @param openBack 打开后置摄像头
     */
    public void initCamera(final boolean openBack,
                      CameraRateEnum rateMode,
                      Size encodeSize,
                      HashMap<String, Float> style,
                      OnCameraViewCallBack callBack, ArvrFilter.ArvrLoadCallback loadCallback) {
        // Chooses facing 0 (Camera.CameraInfo.CAMERA_FACING_BACK) when openBack is true, else
        // facing 1.
        cameraId = openBack ? CameraController.findCameraIdByFacing(0)
                : CameraController.findCameraIdByFacing(1);
        this.rateMode = rateMode;

        // GLSurfaceView needs the GLES version before setRenderer, which also starts the GL thread
        // that calls onSurfaceCreated.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Frames are drawn only on requestRender, which the preview and tracking callbacks issue
        // once per frame.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        // Asks to keep the GL context across pauses where the device allows it, so onResume can
        // reopen the camera without a new onSurfaceCreated.
        setPreserveEGLContextOnPause(true);//Save EGL context
        setCameraDistance(100);

        renderer = new RecordRenderer(getResources(), style, loadCallback);

        camera = new CameraController();
        // Preview frames from the controller arrive in onPreviewFrame.
        camera.setPreviewCallback(this);
        this.encodeSize = encodeSize;
        this.cameraCallBack = callBack;
    }

    /**
     * 是否为后置摄像头
     */
    public boolean isBackCamera() {
        // "Back" here means the id that findCameraIdByFacing returns for facing 0.
        return cameraId == CameraController.findCameraIdByFacing(0);
    }

    /**
     * 设置屏幕方向
     */
    public void setPhoneOrientation(int phoneOrientation) {
        renderer.setRotation(phoneOrientation);
    }

    /**
     * 设置视频保存路径
     *
     * @param path
     */
    public void setSavePath(final String path) {
        renderer.setVideoPath(path);
    }

    /**
     * Once both dimensions are positive, sizeReady latches to true. After that the early return
     * means later size changes never reset it.
     */
    public final void checkReady() {
        if (sizeReady) {
            return;
        }
        if (previewWidth > 0 && previewHeight > 0) {
            sizeReady = true;
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
        // The camera is opened here only while no size is known. If opening fails, sizeReady stays
        // false and onDrawFrame draws nothing.
        if (!sizeReady && openCamera(cameraId)) {
            checkReady();
        }
        // Runs on every surface creation, even when the camera did not open, so the renderer may
        // get the initial 0×0 size.
        renderer.setFrameSize(previewWidth, previewHeight, camera.displayOrientation);
        renderer.requestMatrixUpdate(cameraId);
        renderer.configureEncodeSize(rateMode, encodeSize);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until a preview size is known.
        if (sizeReady) {
            renderer.onDrawFrame(gl);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // While tracking, the frame and its real preview size go to the tracker, and the render is
        // requested later from onTrackingResults.
        if (arvrEnabled && arvrRecorder != null) {
            Point size = this.camera.getPreviewSize();
            arvrRecorder.processFrame(data, size.x, size.y, this.camera.displayOrientation, getFlip());
        } else {
            if (renderer != null) {
                // No tracker: the frame goes to the renderer with null face data and scale 0.
                renderer.updateTrackingResults(data, null, getFlip(), null, null, 0f, null);
            }
            requestRender();
        }
    }

    /**
     * Creates the shared helper if it is missing and initializes it with this view's context. A
     * repeat call initializes the same helper again.
     */
    public void initFaceTrack(int sdkOpenType, int filterTrackMode, @NonNull EffectManager.EffectCallback callback) {
        if (arvrRecorder == null) {
            arvrRecorder = new FaceTrackHelper();
        }
        arvrRecorder.initialize(getContext(), sdkOpenType, filterTrackMode, callback);
    }

    @Override
    public void onTrackingResults(final byte[] data, final FaceInfo[] faceInfos, final float[] faceShapes, final float[] faceAngles, final float scale, final float[] faceActions) {
        // Results arrive from the tracker. Posting to the view's handler runs the renderer update
        // and requestRender on the UI thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.updateTrackingResults(data, faceInfos, getFlip(), faceShapes, faceAngles, scale, faceActions);
                }
                requestRender();
            }
        });
    }

    /**
     * 设置使用的帧率模式
     *
     * @param rate
     */
    public void setEncoderSizeMode(final CameraRateEnum rate) {
        // Queued so that rateMode and the renderer change together on the GL thread. A null encode
        // size is passed, and the encodeSize field stays as it was.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                rateMode = rate;
                renderer.configureEncodeSize(rate, null);
            }
        });
    }

    /**
     * 设置拍照监听
     *
     * @param onTakePictureListener
     */
    public void setOnTakePictureListener(final RecordRenderer.ScreenshotCallback onTakePictureListener) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setScreenshotCallback(onTakePictureListener);
            }
        });
    }

    /**
     * Only stops the preview; callers follow it with camera.release() to free the device.
     */
    public void releaseCamera() {
        if (camera.camera != null) camera.camera.stopPreview();
    }

    @Override
    public void onResume() {
        // super.onResume restarts the GL thread that runs the queued reopen.
        super.onResume();
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Reopens only if a size was known before. On first start, onSurfaceCreated opens
                // the camera instead.
                if (sizeReady) {
                    openCamera(cameraId);
                    renderer.requestMatrixUpdate(cameraId);
                }
            }
        });

        // Restarts the shared tracker and reattaches this view, which onPause detached.
        if (arvrRecorder != null) {
            arvrRecorder.startTracking();
            arvrRecorder.setListener(this);
        }
    }

    @Override
    public void onPause() {
        // Stopping and releasing are queued to the GL thread, where openCamera also runs.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    releaseCamera();
                    camera.release();
                }
            }
        });
        super.onPause();
        // Detaching the listener stops results being posted to this view while it is paused.
        if (arvrRecorder != null) {
            arvrRecorder.stopTracking();
            arvrRecorder.setListener(null);
        }
    }

    /**
     * Releases any current camera, opens the given id, reads the preview size, binds the
     * renderer's SurfaceTexture and restarts the preview. Any exception is printed and false is
     * returned, possibly after the size fields have already changed. The context must be an
     * Activity, or the cast throws and the method returns false.
     */
    public final boolean openCamera(int id) {
        try {
            camera.release();
            camera.open((Activity) getContext(), id);
            Point size = camera.getPreviewSize();
            previewWidth = size.x;
            previewHeight = size.y;
            camera.setPreviewTexture(renderer.getSurfaceTexture());
            camera.restartPreview();
            // Flash is re-enabled only if it was on, and the flag takes whatever openOrCloseFlashLight()
            // returns.
            if (flashEnabled) {
                flashEnabled = openOrCloseFlashLight();
            }
            // Every call site runs on the GL thread, so this callback fires there.
            if (cameraCallBack != null) {
                cameraCallBack.onCameraOpened(isBackCamera(), previewWidth, previewHeight);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Set the frame rate mode and the recording size.
     *
     * @param encodeSize recording encodeSize
     */
    public void setCameraRate(final CameraRateEnum rate, final Size encodeSize) {
        // Unlike setEncoderSizeMode, this also stores encodeSize, so a later switchCamera reuses
        // it.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                rateMode = rate;
                CameraView.this.encodeSize = encodeSize;
                renderer.configureEncodeSize(rate, encodeSize);
            }
        });
    }

    public void switchCamera(final switchCameraListener switchListener) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                // Toggles between the facing-0 and facing-1 ids. Any id other than facing 0's
                // moves to facing 0.
                cameraId = cameraId == CameraController.findCameraIdByFacing(0)
                        ? CameraController.findCameraIdByFacing(1)
                        : CameraController.findCameraIdByFacing(0);
                // Flash is cleared for facing 1, so openCamera does not toggle it back on.
                if (cameraId == CameraController.findCameraIdByFacing(1)) {
                    flashEnabled = false;
                }
                // The old size decides how much the renderer must redo. For example, 1280×720 to
                // 1280×720 only calls setFrameMode, while 1920×1080 to 1280×720 resizes,
                // reconfigures the encode size and updates the matrices.
                int oldWidth = previewWidth;
                int oldHeight = previewHeight;
                // The result is ignored. If opening fails, the size fields keep their old values
                // and the else branch runs.
                openCamera(cameraId);
                if (renderer != null) {
                    renderer.requestMatrixUpdate(cameraId);
                    if (oldWidth != previewWidth || oldHeight != previewHeight) {
                        renderer.setFrameSize(previewWidth, previewHeight, camera.displayOrientation);
                        renderer.configureEncodeSize(rateMode, encodeSize);
                        renderer.updateMatrices();
                    } else {
                        renderer.setFrameMode(camera.displayOrientation);
                    }
                }
                // The listener is called on the UI thread with true when the new id is the
                // facing-0 one.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (switchListener != null) {
                            switchListener.onSwitchCamera(cameraId == CameraController.findCameraIdByFacing(0));
                        }
                    }
                });
            }
        });
    }

    /**
     * Recording starts and stops on the GL thread, in queue order with the other renderer changes.
     */
    public void startRecord(EncodeInfo encodeInfo, OnRecordListener callback) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.startRecording(encodeInfo, callback);
            }
        });
    }

    public void stopRecord() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.stopRecording();
            }
        });
    }

    public int getFlip() {
        // Returns 1 only when cameraId equals 1, otherwise 0. The value goes to the renderer and
        // the tracker with every frame.
        return cameraId != 1 ? 0 : 1;
    }

    public int getCameraId() {
        return cameraId;
    }

    public boolean openOrCloseFlashLight() {
        // Stores whatever state the controller reports after toggling and returns it.
        flashEnabled = camera.toggleFlash(0);
        return flashEnabled;
    }

    /**
     * The auto flag is passed through unchanged, just as in pauseRecord.
     */
    public void resumeRecord(final boolean auto) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.resumeRecording(auto);
            }
        });
    }

    public void pauseRecord(final boolean auto) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setRecordingPaused(auto);
            }
        });
    }

    /**
     * 获取美颜配置
     */
    public SmoothItem getFaceBeautyProfile() {
        // Runs on the caller's thread rather than the GL thread. Returns null before initCamera.
        return renderer == null ? null : renderer.getBeautyProfile();
    }

    /**
     * 获取形变配置
     */
    public FaceItem getFaceReshapeProfile() {
        return renderer == null ? null : renderer.getReshapeProfile();
    }

    /**
     * Queued, so the beauty change applies with the next GL event.
     */
    public void setBeauty(final ArvrFilter.ENUM_BEAUTY_TYPE type, final float progress) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.applyBeauty(type, progress);
                }
            }
        });
    }

    /**
     * Not null-checked, so this must follow initCamera.
     */
    public void setPropFrameSequence(final List<SequenceFramesEntity> frameList, final CameraRateEnum rate) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setSequenceFrames(frameList, rate);
            }
        });
    }

    /**
     * 设置滤镜或贴纸
     *
     * @param filterPath
     * @param glFilter
     */
    public void setFilter(final String filterPath, final boolean glFilter) {
        // A null or empty path clears both the sticker and the ARVR filter. Otherwise glFilter
        // picks the sticker path or the ARVR filter path.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(filterPath)) {
                    renderer.applySticker("");
                    loadFilter("");
                } else {
                    if (glFilter) {
                        renderer.applySticker(filterPath);
                    } else {
                        loadFilter(filterPath);
                    }
                }
            }
        });
    }

    /**
     * @param filterPath
     */
    public final void loadFilter(final String filterPath) {
        // Queues again even when called from a queued task, so from setFilter the filter changes
        // in a later GL event.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.setArvrFilter(filterPath);
                }
            }
        });
    }

    /**
     * @param filterPath base path
     * @param groupId    group id of the prop
     * @param enable     true to load the prop, false to unload it
     */
    public void setPropArvr(final String filterPath, final String groupId, final boolean enable) {
        // enable true loads the group's prop and false unloads it, on the GL thread.
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.applyProp(filterPath, groupId, enable);
                }
            }
        });
    }

    /**
     * Not null-checked, unlike clearPropFrame.
     */
    public void setPropFrameImage(final String filterPath, final CameraRateEnum rate) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.setSequencePath(filterPath, rate);
            }
        });
    }

    public void clearPropFrame() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.clearSequence();
                }
            }
        });
    }

    public void setArvrEnabled(final boolean enabled) {
        // Set at once on the caller's thread, so the next preview frame is already routed. The
        // renderer learns of it later on the GL thread, and disabling does not stop the tracker
        // here.
        arvrEnabled = enabled;
        if (enabled) {
            // Created without initialize here; initFaceTrack is the path that initializes the
            // helper.
            if (arvrRecorder == null) {
                arvrRecorder = new FaceTrackHelper();
            }
            arvrRecorder.startTracking();
            arvrRecorder.setListener(this);
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.enableArvr(enabled);
                    renderer.requestMatrixUpdate(cameraId);
                }
            }
        });
    }

    /**
     * Unlike onPause, the camera is stopped and released on the calling thread, while only the
     * renderer's ARVR release is queued.
     */
    public void destroy() {
        if (camera != null) {
            releaseCamera();
            camera.release();
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (renderer != null) {
                    renderer.releaseArvr();
                }
            }
        });
    }

    /**
     * isBackCamera is true when the new id is the facing-0 one.
     */
    public interface switchCameraListener {
        void onSwitchCamera(boolean isBackCamera);
    }

    public interface OnRecordListener {

        void onRecordStarted(boolean success);

        void onRecordPtsUpdate(long ptsUs);

        void onRecordStoped(long durationUs);

        void onRecordError(int code, String msg);
    }

    /**
     * Called after each successful openCamera with the new preview size.
     */
    public interface OnCameraViewCallBack {
        void onCameraOpened(boolean isFacingBack, int previewWidth, int previewHeight);
    }
}
