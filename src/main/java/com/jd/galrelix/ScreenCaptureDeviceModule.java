/*
 * Owns one ScreenCapture built on the same SurfaceTextureHelper and forwards binding, projection
 * and start/stop to it. Its own isStart flag filters repeated calls before they reach the
 * capturer.
 */
package com.jd.galrelix;

import android.content.Context;
import android.media.projection.MediaProjection;

import org.webrtc.SurfaceTextureHelper;

public class ScreenCaptureDeviceModule {
    public static final String TAG = "ScreenCaptureDeviceModule";
    public boolean isStart;

    public Context appContext;
    public ScreenCapture screenCapture;
    public SurfaceTextureHelper surfaceTextureHelper;
    public PeerConnectionClient.CapturerObserverProxy capturerObserver;

    /**
     * Last requested format, recorded by startCapture.
     */
    public int width;
    public int height;
    public int framerate;

    public interface Observer{
    }

    public ScreenCaptureDeviceModule(Context applicationContext, SurfaceTextureHelper surfaceTextureHelper) {
        this.appContext = applicationContext;
        this.surfaceTextureHelper = surfaceTextureHelper;
        screenCapture = new ScreenCapture(appContext, surfaceTextureHelper);
    }

    public void bindSource(PeerConnectionClient.CapturerObserverProxy captureObserver){
        capturerObserver = captureObserver;

        screenCapture.bindSource(captureObserver);
    }

    /**
     * Needed before every start: the capturer drops its projection in stopCapture.
     */
    public void setMediaProjection(MediaProjection mediaProjection){
        screenCapture.setMediaProjection(mediaProjection);
    }

    /**
     * Returns false only when this module is already started. True reflects this module's flag;
     * the capturer still logs and skips the start if no projection is set.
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

        screenCapture.startCapture(width, height, framerate);
        return true;
    }

    /**
     * Does nothing unless started; otherwise clears the flag before the capturer tears down on its
     * helper thread.
     */
    public void stopCapture() throws InterruptedException {
        if(!isStart){
            return;
        }

        isStart = false;
        screenCapture.stopCapture();
    }

    /**
     * Clears the observer here and in the capturer, so later frames are not forwarded.
     */
    public void unbindSource(){
        capturerObserver = null;

        screenCapture.unbindSource();
    }

    public void dispose() {
    }

    public boolean isScreencast() {
        return true;
    }
}
