// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.os.Handler;

/** The device's cameras as "front" and "back"; no capturer is opened (device host). */
public class Camera1Enumerator implements CameraEnumerator {
    public Camera1Enumerator(boolean captureToTexture) { }
    @Override public String[] getDeviceNames() { return new String[] {"front", "back"}; }
    @Override public boolean isFrontFacing(String deviceName) { return "front".equals(deviceName); }
    @Override public boolean isBackFacing(String deviceName) { return "back".equals(deviceName); }
    @Override public CameraVideoCapturer createCapturer(String deviceName, Handler eventsHandler) { return null; }
}
