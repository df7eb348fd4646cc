// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.os.Handler;

public interface CameraVideoCapturer extends VideoCapturer {
    interface CameraEventsHandler {
        void onCameraError(String errorDescription);
        void onCameraDisconnected();
        void onCameraFreezed(String errorDescription);
        void onCameraOpening(String cameraName);
        void onFirstFrameAvailable();
        void onCameraClosed();
        default void onCameraFramerate(int fps) { }
    }

    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);
        void onCameraSwitchError(String errorDescription);
    }

    class CameraStatistics {
        private final SurfaceTextureHelper surfaceTextureHelper;
        private final CameraEventsHandler eventsHandler;
        private int frameCount;

        public CameraStatistics(SurfaceTextureHelper surfaceTextureHelper, CameraEventsHandler eventsHandler) {
            this.surfaceTextureHelper = surfaceTextureHelper;
            this.eventsHandler = eventsHandler;
        }

        /**
         * Frames are only counted; WebRTC's CameraStatistics also reports a frozen camera to the
         * events handler.
         */
        public void addFrame() { frameCount++; }
        public void release() { frameCount = 0; }
    }

    void switchCamera(Handler handler, String cameraName);
    /**
     * Always reports a switch error; WebRTC switches the camera and calls onCameraSwitchDone.
     */
    default void switchCamera(CameraSwitchHandler switchHandler, String cameraName) {
        switchCamera((Handler) null, cameraName);
        switchHandler.onCameraSwitchError("no camera device");
    }
    void controlLight(boolean on);
}
