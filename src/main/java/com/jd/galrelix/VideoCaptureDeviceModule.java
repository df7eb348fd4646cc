/*
 * Chooses between a camera capturer and an external frame source that share one
 * SurfaceTextureHelper and one observer proxy, and routes calls to the one selected. captureType
 * holds the choice: startCapture derives it from the current device and stops the other source,
 * and switchCamera(DeviceInfo) sets it from the given device. The device id
 * "external_video_device_id" marks the external source. Pushed frames reach the external capturer
 * only while started.
 */
package com.jd.galrelix;

import android.content.Context;

import java.util.ArrayList;

import org.webrtc.SurfaceTextureHelper;

public class VideoCaptureDeviceModule {
    public static final String TAG = "VideoCaptureDeviceModule";
    public enum CaptureType {
        CaptureTypeUnknown,
        CaptureTypeCamera,
        CaptureTypeExternal
    };

    public interface Observer{
    }

    public boolean isStart;
    public boolean isScreenStart;

    public Context appContext;
    public CameraVideoCapture cameraCapture;
    public SurfaceTextureHelper surfaceTextureHelper;
    public PeerConnectionClient.CapturerObserverProxy capturerObserver;
    public ExternalVideoCapture externalCapture;
    /**
     * Starts as Unknown, which currentDevice treats like Camera.
     */
    public CaptureType captureType = CaptureType.CaptureTypeUnknown;
    public SurfaceTextureHelper desktopSurfaceTextureHelper;

    public int width;
    public int height;
    public int framerate;
    public int desktop_share_width;
    public int desktop_share_height;
    public int desktop_share_framerate;

    public VideoCaptureDeviceModule(Context applicationContext, SurfaceTextureHelper surfaceTextureHelper) {
        this.appContext = applicationContext;
        this.surfaceTextureHelper = surfaceTextureHelper;

        externalCapture = new ExternalVideoCapture(surfaceTextureHelper);
        cameraCapture = new CameraVideoCapture(appContext, surfaceTextureHelper, true);
    }

    /**
     * Returns false while stopped; otherwise returns whatever the external capturer reports.
     */
    public boolean ExternalDeviceOnFrameCaptured(RtcVideoFrame videoFrame){
        if(isStart && externalCapture != null){
            return externalCapture.onFrameCaptured(videoFrame);
        }
        return false;
    }

    /**
     * Null-safe at each step, so a missing device or id counts as not external.
     */
    private boolean isDeviceExternalSource(DeviceInfo deviceInfo){
        return deviceInfo != null && deviceInfo.getDeviceId() != null && deviceInfo.getDeviceId().equals("external_video_device_id");
    }

    /**
     * Both sources get the same proxy, so either can deliver frames after a switch.
     */
    public void bindSource(PeerConnectionClient.CapturerObserverProxy captureObserver){
        capturerObserver = captureObserver;

        externalCapture.bindSource(capturerObserver);
        cameraCapture.bindSource(capturerObserver);
    }

    public void controlLight(boolean lightOn){
        if(cameraCapture != null){
            cameraCapture.controlLight(lightOn);
        }
    }

    /**
     * Only External routes to the external capturer; Unknown and Camera both answer with the
     * camera's device.
     */
    public DeviceInfo currentDevice(){
        if(captureType == CaptureType.CaptureTypeExternal){
            return externalCapture.currentDevice();
        }

        return cameraCapture.currentDevice();
    }

    /**
     * False unless started on the camera, so a stopped or external session reports false.
     */
    public boolean isFrontCamera(){
        if(isStart && cameraCapture != null && captureType == CaptureType.CaptureTypeCamera){
            return cameraCapture.isFrontCamera();
        }
        return false;
    }

    /**
     * Changes only the selection flag; neither source is stopped or started here.
     */
    public void resetToUseInternalCamera(){
        captureType = CaptureType.CaptureTypeCamera;
    }

    public void setLandscapeMode(boolean enable){
        if(cameraCapture != null){
            cameraCapture.setLandscapeMode(enable);
        }
    }

    public void setMirror(boolean mirror){
        if(cameraCapture != null){
            cameraCapture.setMirror(mirror);
        }
    }

    /**
     * Returns false if already started, otherwise true after starting one source.
     */
    public boolean startCapture(int width, int height, int framerate) throws InterruptedException {
        if(isStart){
            Logging.w(TAG, "already started capture");
            return false;
        }

        isStart = true;
        this.width = width;
        this.height = height;
        this.framerate = framerate;

        // The choice depends on captureType through currentDevice. For example, after switchCamera
        // to an external device, currentDevice asks the external capturer; if that device carries
        // the external id, the camera is stopped and the external source started.
        DeviceInfo currentDeviceInfo = currentDevice();
        if(currentDeviceInfo != null && isDeviceExternalSource(currentDeviceInfo)){
            captureType = CaptureType.CaptureTypeExternal;
            cameraCapture.stopCapture();
            externalCapture.startCapture(width, height, framerate);
        }else{
            captureType = CaptureType.CaptureTypeCamera;
            externalCapture.stopCapture();
            cameraCapture.startCapture(width, height, framerate);
        }
        return true;
    }

    /**
     * Stops both sources whatever captureType is, and leaves captureType unchanged for the next
     * start.
     */
    public void stopCapture() throws InterruptedException {
        if(!isStart){
            return;
        }
        isStart = false;

        externalCapture.stopCapture();
        cameraCapture.stopCapture();
    }

    public void unbindSource(){
        capturerObserver = null;

        externalCapture.unbindSource();
        cameraCapture.unbindSource();
    }

    /**
     * Forwards to both capturers and leaves captureType unchanged.
     */
    public void switchCamera() {
        cameraCapture.switchCamera();
        externalCapture.switchCamera();
    }

    /**
     * A null device counts as not external, so it goes to the camera path.
     */
    public void switchCamera(DeviceInfo deviceinfo){
        if(deviceinfo != null && isDeviceExternalSource(deviceinfo)){
            captureType = CaptureType.CaptureTypeExternal;
            externalCapture.switchCamera(deviceinfo);
        }else{
            captureType = CaptureType.CaptureTypeCamera;
            cameraCapture.switchCamera(deviceinfo);
        }
    }

    public ArrayList<DeviceInfo> supportedDevices() {
        ArrayList<DeviceInfo> cameraArray = cameraCapture.supportedDevices();
        ArrayList<DeviceInfo> externalArray = externalCapture.supportedDevices();

        // External entries are renumbered after the cameras. For example, with cameras at 0 and 1,
        // the first external device gets index 2, the next 3.
        int index = cameraArray.size();
        for(DeviceInfo deviceInfo : externalArray){
            deviceInfo.setIndex(index++);
            cameraArray.add(deviceInfo);
        }
        return cameraArray;
    }

    public void dispose() {
    }

    public boolean isScreencast() {
        return false;
    }
}
