/*
 * Turns camera frames, or frames from an external TextureFactory, into a native video source for a
 * VideoMediaInterface call object. The constructor picks a WebRTC camera enumerator and records
 * the first front and first back camera. CreateSource builds the native source only while none
 * exists, in one of two modes: fed by TextureFactory textures, or fed by a camera capturer that
 * native code connects through a VideoTrackSourceObserver. StartSourceSend and StopSourceSend
 * drive whichever producer exists, and the camera capturer wins if both do. Capture events and
 * frames go to an optional Observer, which must hand frames back through the sink methods, and
 * dispose releases the capturer, factory, source and EGL bases in turn.
 */
package com.jd.galrelix;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.AndroidVideoTrackSourceObserver;
import org.webrtc.Camera1Enumerator;
import org.webrtc.Camera2Enumerator;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.NV21Buffer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;

/**
 * VideoMedia组件视频流管理
 */
public class VideoCallHelper {

    private static final String TAG = "VideoCallJavaHelper";

    //默认视频分辨率
    private static final int DEFAULT_VIDEO_WIDTH = 640;
    private static final int DEFAULT_VIDEO_HEIGHT = 480;
    private static final int DEFAULT_FPS = 15;

    /**
     * First front-facing and first back-facing device names found by EnumerateCamera; either stays
     * null when the device has no camera of that facing.
     */
    private String frontCamera;
    private String backCamera;
    /**
     * Starts as the front camera, or the back one if there is no front camera; changed by the
     * switch callback, or directly by SwitchCamera when no capturer exists yet.
     */
    private String currentCamera;

    /**
     * Created lazily by InitCapture, and only on the camera path of CreateSource; it stays null on
     * the texture path, and StartSourceSend relies on that to pick the TextureFactory branch.
     */
    private CameraVideoCapturer cameraVideoCapturer = null;
    private CameraEnumerator cameraEnumerator = null;
    private Context cameraContext = null;

    private Observer observer;

    /**
     * Built by setVideoHwAccelerationOptions around the caller's EGL context; the local one's
     * context is handed to the native source and to InitTextureFactory.
     */
    private EglBase localEglbase = null;
    private EglBase remoteEglbase = null;

    /**
     * Holds at most two names, the front camera first, then the back camera.
     */
    private String[] cameraArrays = null;

    /**
     * Native handle from nativeCreateVideoSource; 0 means no source yet, and CreateSource uses it
     * as its create-once guard.
     */
    private long nativeVideoSource = 0;
    private VideoSource videoSource = null;

    private TextureFactory textureFactory = null;

    /**
     * One shared instance, passed to every capturer created by InitCapture, so camera events reach
     * whatever observer is current.
     */
    private CameraHandler cameraHandler = new CameraHandler();

    /**
     * useTexture true uses Camera2 where supported, else Camera1 capturing to textures; false uses
     * Camera1 delivering byte buffers. The observer starts null, so frames go straight to the
     * native sink until SetObserver is called.
     */
    public VideoCallHelper(Context context, boolean useTexture) {

        observer = null;

        cameraContext = context;

        // 创建采集器
        if (useTexture) {
            if (Camera2Enumerator.isSupported(cameraContext)) {
                cameraEnumerator = new Camera2Enumerator(cameraContext);
                Logging.d(TAG, "using camera2 API.");
            } else {
                cameraEnumerator = new Camera1Enumerator(true);
                Logging.d(TAG, "using camera1 API." + "(texture=" + useTexture + ")");
            }
        } else {
            cameraEnumerator = new Camera1Enumerator(false);
            Logging.d(TAG, "using camera1 API." + "(texture=" + useTexture + ")");
        }

        //获取摄像头列表
        EnumerateCamera();
    }

    /**
     * Returns the array field itself, so a caller that changes an element changes the list this
     * helper reports.
     */
    public String[] GetCameraNameList(){
        return cameraArrays;
    }

    /**
     * 切换摄像头
     */
    public void SwitchCamera(String cameraDevice) {
        // Switching needs both cameras; on a device with only one camera every call returns here
        // without effect.
        if(isStringEmpty(frontCamera) || isStringEmpty(backCamera))
            return;

        // True when cameraDevice names the other known camera, or when it is null or empty, which
        // means toggle. Example: front "1", back "0", current "1": "0" switches, "1" is ignored as
        // already current, "2" is ignored as unknown.
        boolean is_valid_name = false;
        if(!isStringEmpty(cameraDevice))
        {
            if(frontCamera.equals(cameraDevice) || backCamera.equals(cameraDevice)) {
                //如果要切换到当前摄像头上，则忽略
                if(!currentCamera.equals(cameraDevice)) {
                    is_valid_name = true;
                }
            }
        } else {
            //未指定摄像头时，切换到另一个摄像头
            is_valid_name = true;
        }

        // The target is always the camera that is not current; when a name was given, the check
        // above makes it the same camera.
        if (is_valid_name) {

            // With a live capturer the switch is asynchronous: the Handler callback updates
            // currentCamera, and waitDone spins the calling thread until the switch succeeds or
            // fails.
            if (cameraVideoCapturer != null) {
                Handler handler = new Handler();
                if (currentCamera.equals(frontCamera)) {
                    cameraVideoCapturer.switchCamera(handler, backCamera);
                } else {
                    cameraVideoCapturer.switchCamera(handler, frontCamera);
                }
                handler.waitDone();
            } else {
                // With no capturer only the name flips, so the next InitCapture opens the chosen
                // camera.
                if (currentCamera.equals(frontCamera)) {
                    currentCamera = backCamera;
                } else {
                    currentCamera = frontCamera;
                }
            }
        }
    }

    /**
     * Read on every callback by CameraHandler and the source observers; null sends frames straight
     * to the native source.
     */
    public void SetObserver(Observer ob) {
        observer = ob;
    }

    public String getCurrentCameraDevice() {
        return currentCamera;
    }

    /**
     * Opens currentCamera once, with cameraHandler receiving its events; on failure it only logs
     * and leaves the field null, and later calls try again.
     */
    private void InitCapture() {
        if (cameraVideoCapturer == null) {
            Logging.d(TAG, "Creating capturer");
            cameraVideoCapturer = cameraEnumerator.createCapturer(currentCamera, cameraHandler);

            if (cameraVideoCapturer == null) {
                Logging.e(TAG, "Failed to open camera: " + currentCamera);
            }
        }
    }

    /**
     * Needs localEglbase to be set already, since its EGL context is read without a null check.
     */
    private void InitTextureFactory(){
        if (textureFactory == null) {
            Logging.d(TAG, "Creating texture factory");
            textureFactory = TextureFactory.create("TextureFactory", localEglbase.getEglBaseContext());

            if (textureFactory == null) {
                Logging.e(TAG, "Failed to create texture factory");
            }
        }
    }

    /**
     * Runs once from the constructor, and the camera fields are never reset. A device that is
     * neither front nor back facing is skipped. Example: names "0" (back), "1" (front), "2"
     * (front) give front "1", back "0", current "1" and the list {"1","0"}. With no cameras,
     * currentCamera stays null and the list is empty.
     */
    private String[] EnumerateCamera()
    {
        final String[] deviceNames = cameraEnumerator.getDeviceNames();

        // Pick the first front facing and the first back facing camera
        for (final String deviceName : deviceNames) {

            if (cameraEnumerator.isFrontFacing(deviceName) && isStringEmpty(frontCamera)) {
                frontCamera = deviceName;
            } else if (cameraEnumerator.isBackFacing(deviceName) && isStringEmpty(backCamera)) {
                backCamera = deviceName;
            }
        }

        //设置默认使用的摄像头
        if (!isStringEmpty(frontCamera)) {
            currentCamera = frontCamera;
        } else {
            currentCamera = backCamera;
        }

        List<String> deviceList = new ArrayList<String>();

        if (!isStringEmpty(frontCamera)) {
            deviceList.add(frontCamera);
        }

        if (!isStringEmpty(backCamera)) {
            deviceList.add(backCamera);
        }

        cameraArrays = deviceList.toArray(new String[deviceList.size()]);

        return cameraArrays;
    }

    /**
     * Asks the enumerator about the stored name rather than comparing it with frontCamera.
     */
    public boolean IsCurrentCameraFront() {
        return cameraEnumerator.isFrontFacing(currentCamera);
    }

    public boolean isFrontCamera(String cameraDevice){
        return cameraEnumerator.isFrontFacing(cameraDevice);
    }

    /**
     * 创建VideoSource
     *
     * @param vcsc VideoMediaInterface 对象
     * @return VideoSource对象
     */
    public VideoSource CreateSource(VideoMediaInterface vcsc, EglBase.Context texEglContext) {
        // Camera path: texEglContext is wrapped in new EglBase instances, and no elog or
        // TextureFactory is used.
        return CreateSource(vcsc,texEglContext,null,false);
    }

    /**
     * Once a native source exists, later calls return the same videoSource whatever arguments they
     * pass; after dispose resets the handle, a new source can be built.
     */
    public VideoSource CreateSource(VideoMediaInterface vcsc, EglBase.Context texEglContext, EglBase elog, boolean useEglContext){
        if (nativeVideoSource == 0) {
            // Texture path: no camera is opened, texEglContext goes to native code as both local
            // and remote context without an EglBase wrapper, and frames come later from the
            // TextureFactory through StartSourceSend.
            if(useEglContext){
                nativeSetVideoHwAccelerationOptions(VideoMediaInterface.getCPtr(vcsc), texEglContext, texEglContext);
                // If the factory cannot be created, the native source is still built, but
                // StartSourceSend then finds no producer and does nothing.
                if (textureFactory == null) {
                    Logging.d(TAG, "Creating texture factory");
                    textureFactory = TextureFactory.create("TextureFactory", texEglContext, elog);

                    if (textureFactory == null) {
                        Logging.e(TAG, "Failed to create texture factory");
                    }
                }
                nativeVideoSource = nativeCreateVideoSource(VideoMediaInterface.getCPtr(vcsc), texEglContext, false);

                // Returning null leaves the handle at 0, so a later CreateSource call tries again.
                if (nativeVideoSource == 0) {
                    Logging.e(TAG, "nativeCreateVideoSource failed!");
                    return null;
                }

                // Wrap source to objects
                if (videoSource == null) {
                    videoSource = new VideoSource(nativeVideoSource);
                }
            }else {
                // Releases any earlier EglBase pair and creates a new one before the source is
                // built, so the native source gets the fresh local context.
                setVideoHwAccelerationOptions(vcsc, texEglContext, texEglContext);

                // 创建摄像头采集器
                InitCapture();

                //获取EGL Context
                EglBase.Context eglContext = localEglbase == null ? null : localEglbase.getEglBaseContext();

                // 创建VideoTrackSource
                nativeVideoSource = nativeCreateVideoSource(VideoMediaInterface.getCPtr(vcsc), eglContext, false);

                if (nativeVideoSource == 0) {
                    Logging.e(TAG, "nativeCreateVideoSource failed!");
                    return null;
                }

                // 创建VideoSource
                if (videoSource == null) {

                    // The observer is bound to the native source. nativeInitializeVideoCapturer
                    // then wires the capturer to that source through it, so each frame passes the
                    // Observer redirect; InitCapture must run first so the capturer exists.
                    VideoTrackSourceObserver videoTrackSourceObserver = new VideoTrackSourceObserver(nativeVideoSource);
                    nativeInitializeVideoCapturer(cameraVideoCapturer, nativeVideoSource, VideoMediaInterface.getCPtr(vcsc), videoTrackSourceObserver);
                    videoSource = new VideoSource(nativeVideoSource);
                }
            }
        }
        return videoSource;
    }

    /**
     * 开始视频采集数据
     */
    public void StartSourceSend() {
        // Default request: 640x480 at 15 frames per second.
        StartSourceSend(DEFAULT_VIDEO_WIDTH, DEFAULT_VIDEO_HEIGHT, DEFAULT_FPS);
    }

    public void StartSourceSend(int width, int height, int fps) {
        // Does nothing until CreateSource has produced videoSource. The camera capturer is checked
        // first, so the texture branch runs only when no capturer was created.
        if ((videoSource != null) && (cameraVideoCapturer != null)) {
            cameraVideoCapturer.startCapture(width, height, fps);
        } else if((videoSource != null) && (textureFactory != null)){
            // Each call registers a new TextureObserver bound to the current native handle.
            TextureObserver textureObserver = new TextureObserver(nativeVideoSource);
            textureFactory.startListening(textureObserver);
        }
    }

    /**
     * 停止视频采集数据
     */
    public void StopSourceSend() {
        if ((videoSource != null) && (cameraVideoCapturer != null)) {
            // An InterruptedException is logged and swallowed, so the caller sees no failure.
            try {
                cameraVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                Logging.e(TAG, "StopSourceSend");
                e.printStackTrace();
            }
        }else if (videoSource != null && textureFactory != null){
            textureFactory.stopListening();
        }
    }

    /**
     * 闪光灯控制
     */
    public void controlLight(boolean open){
        // Affects only the camera path; on the texture path nothing happens.
        if (cameraVideoCapturer != null) {
            cameraVideoCapturer.controlLight(open);
        }
    }

    /**
     * Sits between a frame producer and the native source. Start and stop events go to the
     * observer first and then to the base class. Each frame goes either to the observer or to the
     * base class, never both, so with an observer set a frame reaches the native source only if
     * the observer calls a sink method on the caller it receives.
     */
    public class VideoTrackSourceObserver extends AndroidVideoTrackSourceObserver{

        public VideoTrackSourceObserver(long nativeSource) {
            super(nativeSource);
        }

        /**
         * The observer hears of the start before the base class handles it.
         */
        @Override
        public void onCapturerStarted(boolean success) {
            Logging.d(TAG, "onCapturerStarted():" + success);
            if (observer != null) {
                observer.onCapturerStarted(success);
            }
            super.onCapturerStarted(success);
        }

        @Override
        public void onCapturerStopped() {
            Logging.d(TAG, "onCapturerStopped()");
            if (observer != null ) {
                observer.onCapturerStopped();
            }
            super.onCapturerStopped();
        }

        /**
         * With an observer set, this frame is dropped unless the observer calls sinkByteBuffer on
         * the caller.
         */
        @Override
        public void onByteBufferFrameCaptured(byte buffer[], int width, int height, int rotation, long timestamp, NV21Buffer nv21Buffer) {
            if (observer != null ) {
                observer.onByteBufferFrameCaptured(buffer, width, height, rotation, timestamp, this, nv21Buffer);
            }else{
                sinkByteBuffer(buffer, width, height, rotation, timestamp, nv21Buffer);
            }
        }

        @Override
        public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
            if (observer != null ) {
                observer.onTextureFrameCaptured(width, height, oesTextureId, transformMatrix, rotation, timestamp, this);
            }else{
                sinkTexture(width, height, oesTextureId, transformMatrix, rotation, timestamp);
            }
        }

        /**
         * Calls the base implementation directly, skipping the redirect above, so an Observer can
         * call it from its frame callback without looping back to itself.
         */
        public void sinkByteBuffer(byte buffer[], int width, int height, int rotation, long timestamp, NV21Buffer nv21Buffer){
            super.onByteBufferFrameCaptured(buffer, width, height, rotation, timestamp, nv21Buffer);
        }

        public void sinkTexture(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp){
            super.onTextureFrameCaptured(width, height, oesTextureId, transformMatrix, rotation, timestamp);
        }

        /**
         * Like sinkTexture, but also passes an NV21Buffer to the base class's extended texture
         * method.
         */
        public void sinkTextureEx(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp, NV21Buffer nv21Buffer){
            super.onTextureFrameCapturedEx(width,height,oesTextureId,transformMatrix,rotation,timestamp,nv21Buffer);
        }
    }

    /**
     * Adapts TextureFactory events to the source observer. Its super calls reach the
     * VideoTrackSourceObserver overrides, so texture start, stop and frames still pass through the
     * Observer redirect and its notifications.
     */
    public class TextureObserver extends VideoTrackSourceObserver implements TextureFactory.OnTextureFrameAvailableListener{

        public TextureObserver(long nativeSource) {
            super(nativeSource);
        }

        @Override
        public void onFirstTextureFrameAvailable() {
            if (observer != null) {
                observer.onFirstFrameAvailable();
            }
        }

        /**
         * Goes through VideoTrackSourceObserver.onCapturerStarted, which also notifies the
         * observer.
         */
        @Override
        public void onTextureFactoryStarted(boolean isSuccess) {
            super.onCapturerStarted(isSuccess);
        }

        /**
         * The observer gets onCameraClosed here and then onCapturerStopped from the super call.
         */
        @Override
        public void onTextureFactoryStopped() {
            if (observer != null) {
                observer.onCameraClosed();
            }
            super.onCapturerStopped();
        }

        /**
         * The frame goes through VideoTrackSourceObserver.onTextureFrameCaptured, so an Observer
         * that is set must sink it itself.
         */
        @Override
        public void onTextureFrameAvailable(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) {
            super.onTextureFrameCaptured(width, height, oesTextureId, transformMatrix, rotation, timestamp);
        }
    }

    /**
     * True for null and for a string of length 0.
     */
    public static boolean isStringEmpty(String str) {
        return str == null || str.isEmpty();
    }

    /**
     * Releases any EglBase pair from an earlier call first. It then creates a new pair sharing the
     * given contexts and passes the new contexts, not the originals, to native code.
     */
    private void setVideoHwAccelerationOptions(VideoMediaInterface vcsc, EglBase.Context localEglContext, EglBase.Context remoteEglContext) {

        if (localEglbase != null) {
            Logging.w(TAG, "Egl context already set.");
            localEglbase.release();
        }

        if (remoteEglbase != null) {
            Logging.w(TAG, "Egl context already set.");
            remoteEglbase.release();
        }

        localEglbase = EglBase.create(localEglContext);
        remoteEglbase = EglBase.create(remoteEglContext);

        nativeSetVideoHwAccelerationOptions(VideoMediaInterface.getCPtr(vcsc), localEglbase.getEglBaseContext(), remoteEglbase.getEglBaseContext());
    }

    /**
     * Receives camera events from CameraHandler, and capture state and frames from the source
     * observers. The two frame callbacks take over delivery: an implementation must call
     * caller.sinkByteBuffer or caller.sinkTexture to pass a frame on.
     */
    public interface Observer {

        void onCameraOpening(String cameraName);

        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraClosed();

        void onFirstFrameAvailable();

        void onCapturerStarted(boolean success);

        void onCapturerStopped();

        void onByteBufferFrameCaptured(byte buffer[], int width, int height, int rotation, long timestamp, VideoTrackSourceObserver caller,
                                       NV21Buffer nv21Buffer);

        void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp, VideoTrackSourceObserver caller);

    }

    /**
     * Logs each camera event and forwards it to the observer if one is set; with no observer it
     * only logs.
     */
    private class CameraHandler implements CameraVideoCapturer.CameraEventsHandler {

        @Override
        public void onCameraError(String errorDescription) {
            Logging.e(TAG, "onCameraError:" + errorDescription);
            if (observer != null) {
                observer.onCameraError(errorDescription);
            }
        }

        @Override
        public void onCameraDisconnected() {
            Logging.w(TAG, "onCameraDisconnected");
            if (observer != null) {
                observer.onCameraDisconnected();
            }
        }

        @Override
        public void onCameraFreezed(String errorDescription) {
            Logging.d(TAG, "onCameraFreezed:" + errorDescription);
            if (observer != null) {
                observer.onCameraFreezed(errorDescription);
            }
        }

        @Override
        public void onCameraOpening(String cameraName) {
            Logging.d(TAG, "onCameraOpening:" + cameraName);
            if (observer != null) {
                observer.onCameraOpening(cameraName);
            }
        }

        @Override
        public void onFirstFrameAvailable() {
            Logging.d(TAG, "onFirstFrameAvailable");
            if (observer != null) {
                observer.onFirstFrameAvailable();
            }
        }

        @Override
        public void onCameraClosed() {
            Logging.d(TAG, "onCameraClosed");
            if (observer != null) {
                observer.onCameraClosed();
            }
        }
    }

    /**
     * One-shot switch waiter created per SwitchCamera call; either callback ends the wait.
     */
    private class Handler implements CameraVideoCapturer.CameraSwitchHandler {
        private AtomicBoolean isDone = new AtomicBoolean(false);

        /**
         * Busy-waits with Thread.yield rather than blocking, and returns only after one of the
         * callbacks below has run.
         */
        void waitDone() {
            while (!isDone.get()) {
                Thread.yield();
            }
        }

        /**
         * currentCamera is set from the facing the capturer reports, not from the name that was
         * requested.
         */
        @Override
        public void onCameraSwitchDone(boolean isFrontCamera) {
            Logging.d(TAG, String.format("switch camera done. now is: %s",
                    isFrontCamera ? "front" : "back"));
            if (isFrontCamera) {
                currentCamera = frontCamera;
            } else {
                currentCamera = backCamera;
            }
            isDone.set(true);
        }

        /**
         * On failure currentCamera keeps its old value.
         */
        @Override
        public void onCameraSwitchError(String errorDescription) {
            Logging.d(TAG, String.format("switch camera failed: %s", errorDescription));
            isDone.set(true);
        }
    }

    /**
     * 资源释放
     */
    public void dispose() {
        // Stops capture before disposing the capturer, and disposes the producers before the
        // source; the EGL bases are released last.
        if (cameraVideoCapturer != null) {
            try {
                cameraVideoCapturer.stopCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            cameraVideoCapturer.dispose();
            cameraVideoCapturer = null;
        }

        if(textureFactory != null){
            textureFactory.dispose();
            textureFactory = null;
        }

        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }

        // Resetting the handle lets a later CreateSource build a new source.
        nativeVideoSource = 0;

        if (localEglbase != null) {
            localEglbase.release();
            localEglbase = null;
        }

        if (remoteEglbase != null) {
            remoteEglbase.release();
            remoteEglbase = null;
        }
    }

    /**
     * mediaCallIfptr is the native pointer from VideoMediaInterface.getCPtr, which is 0 for a null
     * interface.
     */
    private static native void nativeSetVideoHwAccelerationOptions(long mediaCallIfptr, EglBase.Context localEglContext, EglBase.Context remoteEglContext);

    private static native long nativeCreateVideoSource(long mediaCallIfptr, EglBase.Context eglContext, boolean tempShare);

    private static native long nativeCreateVideoTrack(long defaultVideoIfptr, String lable, long nativeVideoSource);

    /**
     * Connects a Java capturer to the native source, with frames and state reported to the given
     * observer.
     */
    private static native void nativeInitializeVideoCapturer(VideoCapturer videoCapturer, long source, long defaultVideoIfptr, VideoCapturer.CapturerObserver observer);

    /**
     * Turns a native NV21 buffer pointer into a WebRTC I420Frame; it is public and static, so it
     * needs no helper instance.
     */
    public static native VideoRenderer.I420Frame nativeFrameToJava(long nv21bufferNativePtrInc);
}
