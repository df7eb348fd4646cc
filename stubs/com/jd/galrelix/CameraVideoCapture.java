// Stand-in for the RTC engine's camera capture module (device host; not available): lists a front
// and a back camera, keeps the switch, light, mirror and landscape settings, and reports capture
// started/stopped to the bound source. No frames are produced.
package com.jd.galrelix;

import android.content.Context;

import org.webrtc.SurfaceTextureHelper;

import java.util.ArrayList;

public class CameraVideoCapture {
    private final ArrayList<DeviceInfo> devices = new ArrayList<>();
    private DeviceInfo current;
    private PeerConnectionClient.CapturerObserverProxy observer;
    private boolean capturing;
    public boolean lightOn;
    public boolean mirror;
    public boolean landscape;

    public CameraVideoCapture(Context context, SurfaceTextureHelper helper, boolean captureToTexture) {
        devices.add(device("camera_front", "front", 0, DeviceInfo.DevicePosition.DevicePositionFront));
        devices.add(device("camera_back", "back", 1, DeviceInfo.DevicePosition.DevicePositionBack));
        current = devices.get(0);
    }

    private static DeviceInfo device(String id, String name, int index, DeviceInfo.DevicePosition position) {
        DeviceInfo info = new DeviceInfo();
        info.setDeviceId(id);
        info.setDeviceName(name);
        info.setIndex(index);
        info.setPosition(position);
        return info;
    }

    public void bindSource(PeerConnectionClient.CapturerObserverProxy observer) {
        this.observer = observer;
    }

    public void unbindSource() {
        observer = null;
    }

    public DeviceInfo currentDevice() {
        return current;
    }

    public boolean isFrontCamera() {
        return current.getPosition() == DeviceInfo.DevicePosition.DevicePositionFront;
    }

    public void switchCamera() {
        current = isFrontCamera() ? devices.get(1) : devices.get(0);
    }

    public void switchCamera(DeviceInfo device) {
        for (DeviceInfo info : devices) {
            if (device != null && info.getDeviceId().equals(device.getDeviceId())) {
                current = info;
            }
        }
    }

    public ArrayList<DeviceInfo> supportedDevices() {
        return new ArrayList<>(devices);
    }

    public void controlLight(boolean on) {
        lightOn = on && !isFrontCamera();
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void setLandscapeMode(boolean landscape) {
        this.landscape = landscape;
    }

    public boolean startCapture(int width, int height, int framerate) {
        capturing = true;
        if (observer != null) {
            observer.onCapturerStarted(true);
        }
        return true;
    }

    public void stopCapture() {
        if (capturing && observer != null) {
            observer.onCapturerStopped();
        }
        capturing = false;
    }
}
