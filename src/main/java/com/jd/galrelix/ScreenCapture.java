/*
 * Captures the device screen for WebRTC by projecting it into a virtual display whose output
 * surface is the SurfaceTextureHelper's texture. The helper then calls onFrame for each frame;
 * onFrame counts the frame, feeds frame-rate statistics and passes it to the bound observer proxy.
 * setMediaProjection must run before startCapture, which otherwise logs and returns, and
 * bindSource should come first so the observer hears the start. stopCapture tears everything down
 * on the helper's thread and drops the projection, so a new projection must be set before the next
 * start.
 */
package com.jd.galrelix;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.view.Surface;

import java.util.ArrayList;

import org.webrtc.CameraVideoCapturer;
import org.webrtc.CapturerObserver;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

public class ScreenCapture implements VideoCapturer, VideoSink {
    public static final String TAG = "ScreenCapture";
    public static final int DISPLAY_FLAGS = DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;
    public boolean isStart;
    public Context appContext;
    /**
     * Only logs when the projection stops; it is registered on the helper's handler in
     * startCapture and unregistered in stopCapture.
     */
    public final MediaProjection.Callback mediaProjectionCallback;
    public SurfaceTextureHelper surfaceTextureHelper;
    public static final int VIRTUAL_DISPLAY_DPI = 400;
    public PeerConnectionClient.CapturerObserverProxy capturerObserver;
    public MediaProjectionManager mediaProjectionManager;
    public DeviceInfo currentDevice;

    //截屏
    public VirtualDisplay virtualDisplay;
    public boolean isDisposed;
    public CameraVideoCapturer.CameraStatistics cameraStatistics;
    /**
     * Incremented in onFrame and not reset by stopCapture, so it counts frames across restarts.
     */
    public long numCapturedFrames;
    public MediaProjection mediaProjection;
    public int width;
    public int height;
    /**
     * Reported as the target rate next to the measured rate in the statistics callback.
     */
    public int framerate;

    /**
     * The single fixed device, index 0, is what currentDevice and supportedDevices return.
     */
    public ScreenCapture(Context applicationContext, SurfaceTextureHelper surfaceTextureHelper) {
        this.appContext = applicationContext;
        this.surfaceTextureHelper = surfaceTextureHelper;

        currentDevice = new DeviceInfo();
        currentDevice.setDeviceId("screen_capture_device_id");
        currentDevice.setDeviceName("screen_capture_device_name");
        currentDevice.setIndex(0);

        mediaProjectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                Logging.e(TAG, "User revoked permission to capture the screen.");
            }
        };
    }

    private void checkNotDisposed() {
        if (this.isDisposed) {
            throw new RuntimeException("capturer is disposed.");
        }
    }

    /**
     * Sizes the helper's texture first so frames match the display. Needs mediaProjection set, and
     * passes no display callback or handler.
     */
    private void createVirtualDisplay() {
        surfaceTextureHelper.setTextureSize(width, height);
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "GALRELIX_ScreenCapture",
                width,
                height,
                VIRTUAL_DISPLAY_DPI,
                DISPLAY_FLAGS,
                new Surface(surfaceTextureHelper.getSurfaceTexture()),
                null,
                null
        );
    }

    public void bindSource(PeerConnectionClient.CapturerObserverProxy captureObserver){
        capturerObserver = captureObserver;
    }

    @Override
    public synchronized void changeCaptureFormat(int width, int height, int framerate) {
        // The rebuild runs on the helper's thread and blocks until done. The old surface is
        // released only after the display that writes to it.
        checkNotDisposed();
        this.width = width;
        this.height = height;

        if (virtualDisplay == null) {
            // Capturer is stopped, the virtual display will be created in startCapture().
            return;
        }

        ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(), new Runnable() {
            @Override
            public void run() {
                Surface oldSurface = virtualDisplay.getSurface();
                virtualDisplay.release();
                if (oldSurface != null) {
                    oldSurface.release();
                }
                createVirtualDisplay();
            }
        });
    }

    public DeviceInfo currentDevice(){
        return currentDevice;
    }

    @Override
    public synchronized void dispose() {
        isDisposed = true;
    }

    public long getNumCapturedFrames() {
        return numCapturedFrames;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    @Override
    public void onFrame(VideoFrame videoFrame) {
        // Called on the helper's thread once startListening has been called with this capturer.
        numCapturedFrames++;

        cameraStatistics.addFrame();
        if(capturerObserver != null){
            capturerObserver.onFrameCaptured(videoFrame);
        }
    }

    public void setMediaProjection(MediaProjection mediaProjection){
        this.mediaProjection = mediaProjection;
    }

    @Override
    public synchronized void startCapture(final int width, final int height, int framerate) {
        // Repeated starts, and starts without a projection, return without changing any state.
        if(isStart){
            Logging.w(TAG, "already started capture");
            return;
        }
        if (mediaProjection == null) {
            Logging.e(TAG, "must need mediaProjection");
            return;
        }

        isStart = true;
        this.width = width;
        this.height = height;
        this.framerate = framerate;

        mediaProjectionManager = (MediaProjectionManager) appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The stop callback is posted on the helper's handler, the same thread that delivers
        // frames.
        mediaProjection.registerCallback(mediaProjectionCallback, surfaceTextureHelper.getHandler());
        createVirtualDisplay();

        // The observer is told the capture started before any frame has arrived.
        if (capturerObserver != null) {
            capturerObserver.onCapturerStarted(true);
        }

        // Statistics are built again on each start, because stopCapture releases and clears them.
        // The framerate callback reports the device id, the requested rate and the measured fps.
        if(cameraStatistics == null) {
            cameraStatistics = new CameraVideoCapturer.CameraStatistics(surfaceTextureHelper, new CameraVideoCapturer.CameraEventsHandler() {
                @Override
                public void onCameraError(String errorDescription) {}
                @Override
                public void onCameraDisconnected() {}
                @Override
                public void onCameraFreezed(String errorDescription) {}
                @Override
                public void onCameraOpening(String cameraName) {}
                @Override
                public void onFirstFrameAvailable() {}
                @Override
                public void onCameraFramerate(int fps) {
                    if(capturerObserver != null) {
                        capturerObserver.onFramerate(currentDevice.getDeviceId(),ScreenCapture.this.framerate,fps);
                    }
                }
                @Override
                public void onCameraClosed() {}
            });
        }
        // Listening starts last, so frames arrive only once the display and statistics exist.
        surfaceTextureHelper.startListening(this);
    }

    @Override
    public synchronized void stopCapture() throws InterruptedException {
        // isStart is cleared before the disposal check, so a disposed capturer throws but is
        // already marked stopped.
        if(!isStart){
            return;
        }
        isStart = false;

        checkNotDisposed();
        // Listening stops before the display is released, so no frame is delivered during
        // teardown. The call blocks until the helper's thread has finished.
        ThreadUtils.invokeAtFrontUninterruptibly(surfaceTextureHelper.getHandler(), new Runnable() {
            @Override
            public void run() {
                surfaceTextureHelper.stopListening();

                if (capturerObserver != null) {
                    capturerObserver.onCapturerStopped();
                }

                if (virtualDisplay != null) {
                    Surface oldSurface = virtualDisplay.getSurface();
                    virtualDisplay.release();
                    if (oldSurface != null) {
                        oldSurface.release();
                    }
                    virtualDisplay = null;
                }

                // Stopping the projection and clearing it means the next startCapture returns
                // early until setMediaProjection supplies a new one.
                if (mediaProjection != null) {
                    mediaProjection.unregisterCallback(mediaProjectionCallback);
                    mediaProjection.stop();
                    mediaProjection = null;
                }
            }
        });
        // Released only after the blocking teardown, when no more frames can add to the
        // statistics.
        if(cameraStatistics != null) {
            cameraStatistics.release();
            cameraStatistics = null;
        }
    }

    public void switchCamera() {
    }

    public void switchCamera(DeviceInfo deviceinfo){
    }

    /**
     * Returns a new list that holds just the fixed screen device.
     */
    public ArrayList<DeviceInfo> supportedDevices() {
        ArrayList<DeviceInfo> cameraArray = new ArrayList<DeviceInfo>();
        cameraArray.add(currentDevice);
        return cameraArray;
    }

    /**
     * After this, frames are still counted but no longer forwarded.
     */
    public void unbindSource(){
        capturerObserver = null;
    }
}
