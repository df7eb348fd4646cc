/*
 * Opens an Android camera by id, picks a preview size (an exact 1280x720 if the camera offers it,
 * otherwise a close 16:9 size chosen by height), rotates the preview to match the display, and
 * enables continuous or auto focus. After open, callers attach a SurfaceTexture and restart the
 * preview. Frames then arrive in onPreviewFrame, which forwards them to the registered
 * previewCallback. Flash state is kept in flashOn and changed through toggleFlash and
 * turnOffFlash, and release stops the preview and frees the camera. Each instance method that
 * drives the camera checks camera for null first, so calls after a failed open or after release do
 * nothing.
 */
package com.jd.lib.mediamaker.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.text.TextUtils;
import android.view.Surface;
import android.view.WindowManager;

import com.jd.lib.mediamaker.util.LogUtil;
import com.jd.lib.mediamaker.jack.AmApp;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 相机控制类，作用：打开 、控制（开启/停止预览、闪光灯）、释放相机
 */
public class CameraController implements Camera.PreviewCallback {
    /**
     * Target size used only by the exact-match pass in findBestPreviewSize; the fallback passes
     * its own fixed 1.778 ratio and 720 height, so changing these fields does not change the
     * fallback.
     */
    public static int PREFERRED_WIDTH = 1280;
    public static int PREFERRED_HEIGHT = 720;

    /* 预览尺寸（宽高互换） */
    public Point previewSize;
    /**
     * Degrees passed to setDisplayOrientation, computed in open from how the camera is mounted and
     * the current display rotation.
     */
    public int displayOrientation;
    public Camera camera;

    /**
     * Records whether this controller last set torch or flash on; it is not read back from the
     * camera.
     */
    public boolean flashOn;
    /**
     * Receives each frame forwarded by onPreviewFrame; frames are dropped while it is null.
     */
    public Camera.PreviewCallback previewCallback;

    /**
     * Steps run in order: open, preview size, orientation, focus. A failure partway leaves
     * previewSize or displayOrientation holding whatever was set before it, while camera becomes
     * null.
     */
    public void open(Activity activity, int cameraId) {
        try {
            // Any failure here or in the steps below is logged and the camera is released, so
            // camera is left null.
            camera = Camera.open(cameraId);
            if (camera != null) {

                Camera.Parameters cameraParameters = camera.getParameters();
                //设置预览每帧数据尺寸
                Point point = findBestPreviewSize(activity, cameraParameters);
                // The size is applied with setParameters before it is read back, so previewSize
                // reflects the size actually chosen here.
                cameraParameters.setPreviewSize(point.x, point.y);
                camera.setParameters(cameraParameters);


                // 获取最新的设置完成的尺寸
                Camera.Size size = cameraParameters.getPreviewSize();
                // A 1280x720 preview is stored as Point(720, 1280), with x holding the height.
                previewSize = new Point(size.height, size.width);

                // 解决横竖屏布看问题 相机回正
                displayOrientation = calculateDisplayOrientation(cameraId, AmApp.getApplication());
                camera.setDisplayOrientation(displayOrientation);
                configureAutoFocus(camera);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            }
        }
    }

    /**
     * 开启、关闭闪光灯
     *
     * @param flashModeType flashModeInt := {mode: 0:手电筒模式; mode: 其他:闪光灯模式}
     */
    public boolean toggleFlash(int flashModeType) {

        // From off, mode 0 selects torch and any other value selects flash-on. From torch or on,
        // the flash goes off whatever the argument is.
        try {
            if (camera != null) {

                Camera.Parameters cameraParameters = camera.getParameters();
                if (cameraParameters == null) {
                    return false;
                }

                //读取当前的闪光灯模式
                String strFlashMode = cameraParameters.getFlashMode();

                // An empty or null flash mode returns the tracked state without touching the
                // camera.
                if (TextUtils.isEmpty(strFlashMode)) {
                    return flashOn;
                }

                boolean newFlashOn = flashOn;
                if (TextUtils.equals(strFlashMode, Camera.Parameters.FLASH_MODE_OFF)) {

                    if (flashModeType == 0) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    } else {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                    }

                    // flashOn is only updated after setParameters succeeds, so if that call
                    // throws, the returned value is the previous state.
                    newFlashOn = true;
                } else if (TextUtils.equals(strFlashMode, Camera.Parameters.FLASH_MODE_TORCH) || TextUtils.equals(strFlashMode, Camera.Parameters.FLASH_MODE_ON)) {
                    //关闭手电筒
                    cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    newFlashOn = false;
                }

                // For a mode other than off, torch or on, the parameters are written back
                // unchanged and flashOn keeps its value.
                camera.setParameters(cameraParameters);
                flashOn = newFlashOn;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tracked state is also what is returned after an exception or when camera is null.
        return flashOn;
    }

    public Point getPreviewSize() {
        return previewSize;
    }

    //重新预览
    public void restartPreview() {
        // The preview is stopped before this object is registered again as the callback and the
        // preview restarted, so frames resume through onPreviewFrame.
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewCallback != null) {
            previewCallback.onPreviewFrame(data, camera);
        }
    }

    public void setPreviewCallback(Camera.PreviewCallback cb) {
        this.previewCallback = cb;
    }

    /**
     * 尝试设置自动聚焦模式
     */
    public final void configureAutoFocus(Camera camera) {
        // The first supported mode wins: continuous-picture, then auto; with neither, the
        // parameters are reapplied unchanged. Nothing here catches exceptions, so a failure
        // reaches the caller, and in open that releases the camera.
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModeList = parameters.getSupportedFocusModes();

        if (focusModeList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            LogUtil.logVerbose("[tryToSetAutoFocus]", "set focus mode: Parameters.FOCUS_MODE_CONTINUOUS_PICTURE");
        } else if (focusModeList.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            LogUtil.logVerbose("[tryToSetAutoFocus]", "set focus mode: Parameters.FOCUS_MODE_AUTO");
        } else {
            LogUtil.logVerbose("[tryToSetAutoFocus]", "not supported.");
        }
        camera.setParameters(parameters);
    }

    public void turnOffFlash() {
        try {
            // Returns early when flashOn is false, so a flash that this controller did not record
            // as on is left alone.
            if (!flashOn) {
                return;
            }

            if (camera != null) {
                Camera.Parameters cameraParameters = camera.getParameters();
                if (cameraParameters == null) {
                    return;
                }

                cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                // flashOn is cleared before setParameters, so it reads false even if that call
                // throws.
                flashOn = false;
                camera.setParameters(cameraParameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setPreviewTexture(SurfaceTexture surfaceTexture) {
        if (camera != null){
            try {
                LogUtil.logDebug("hero", "----setPreviewTexture");
                // An IOException is logged and not rethrown.
                camera.setPreviewTexture(surfaceTexture);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 释放camera对象
     */
    public boolean release() {
        try {
            if (camera != null) {
                // The callback is detached before stopping and releasing, so no frame reaches
                // onPreviewFrame during teardown. camera is then nulled so later calls are
                // skipped.
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns false in every case, including after a successful release.
        return false;
    }

    /**
     * 从支持的预览尺寸中找出最合适的尺寸
     */
    public static Point findBestPreviewSize(Activity activity, Camera.Parameters parameters) {

        // Only the first exact 1280x720 entry, in the order the camera reports its sizes, is
        // returned; otherwise the fallback below decides.
        List<Camera.Size> sizeList = parameters.getSupportedPreviewSizes();

        LogUtil.logVerbose("CameraController", "add size start : ratio (" + ")>>>>>>>>>>>>>>>>>>>>>>>>>>> ");

        for (Camera.Size size : sizeList) {
            LogUtil.logVerbose("CameraController", "supportSize : " + size.width + "x" + size.height);

            if (size.height == PREFERRED_HEIGHT && size.width == PREFERRED_WIDTH) {
                LogUtil.logVerbose("CameraController", "best size : " + size.width + "x" + size.height);
                return new Point(size.width, size.height);
            }
        }

        // 首选1280*720 宽高比 & 首选高度一致
        return chooseClosestSize(sizeList, 1.778f, 720);
    }

    /**
     * Sorts the given list in place by height, then walks it up to and including the first size
     * whose height reaches preferHeight, keeping the last size within the ratio tolerance.
     * Example: for 640x480, 960x540 and 960x720 with ratio 1.778 and height 720, 960x540 matches
     * and is kept, and 960x720 does not match but stops the walk, so 960x540 is returned. With no
     * match the smallest-height size (index 0) is returned, and an empty list makes get(0) throw.
     */
    public static Point chooseClosestSize(
            List<Camera.Size> sizes,
            float preferScreenRatio,
            int preferHeight) {

        //  按size的高度从小到大排序
        Collections.sort(sizes, SIZE_HEIGHT_COMPARATOR);
        int selected = 0;
        int i = 0;
        for (Camera.Size size : sizes) {
            if (isAspectRatioMatching(size, preferScreenRatio)) {
                selected = i;
            }

            if (size.height >= preferHeight) {  //找到第一个高度比preferredHeight大的size（高度的最小值）
                break;
            }

            i++;
        }

        Camera.Size selectedSize = sizes.get(selected);
        return new Point(selectedSize.width, selectedSize.height);
    }

    /**
     * 按高度升序比较尺寸
     */
    public static Comparator<Camera.Size> SIZE_HEIGHT_COMPARATOR = new Comparator<Camera.Size>() {
        @Override
        public int compare(Camera.Size s1, Camera.Size s2) {

            // Orders by height only; Collections.sort is stable, so sizes of equal height keep
            // their reported order.
            if (s1.height == s2.height) {
                return 0;
            } else if (s1.height > s2.height) {
                return 1;
            } else {
                return -1;
            }
        }

    };


    public static boolean isAspectRatioMatching(Camera.Size size, float ratio) {
        // 1280/720 ≈ 1.7778 is within 0.03 of 1.778, while 1600x1000 (1.6) and 640x480 (1.333) are
        // rejected.
        return Math.abs(1.0F * size.width / size.height - ratio) <= 0.03;
    }

    public static int calculateDisplayOrientation(int cameraId, Context context) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        android.hardware.Camera.getCameraInfo(cameraId, info);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        // A rotation value outside the four constants is kept as it is in degree.
        int degree = rotation;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        // compensate the mirror
        int result;
        // Front example: sensor orientation 270 with display rotation 0 gives (270+0)%360 = 270,
        // then (360-270)%360 = 90, which offsets the mirrored front preview. Back example:
        // orientation 90 with rotation 90 gives (90-90+360)%360 = 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // front-facing
            result = (info.orientation + degree) % 360;
            result = (360 - result) % 360;
        } else {
            // back-facing
            result = (info.orientation - degree + 360) % 360;
        }
        return result;
    }

    /**
     * 根据内置摄像头的位置信息找到它实际的cameraId
     *
     * @param expectPosition 要找的位置
     */
    public static int findCameraIdByFacing(int expectPosition) {
        // expectPosition is compared with CameraInfo.facing, and the first camera index with that
        // facing is returned. One CameraInfo is reused for every index.
        try {
            Camera.CameraInfo visitCameraInfo = new Camera.CameraInfo();
            int count = android.hardware.Camera.getNumberOfCameras();
            for (int i = 0; i < count; i++) {
                android.hardware.Camera.getCameraInfo(i, visitCameraInfo);
                if (visitCameraInfo.facing == expectPosition) {
                    return i;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // 如果查找失败或者发生异常返回原始值
        return expectPosition;
    }
}
