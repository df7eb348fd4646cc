// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;

public class SurfaceTextureHelper {
    private final Handler handler;
    private final HandlerThread thread;
    private final SurfaceTexture surfaceTexture = new SurfaceTexture(0);
    private VideoSink listener;

    private SurfaceTextureHelper(String threadName) {
        thread = new HandlerThread(threadName);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) {
        return new SurfaceTextureHelper(threadName);
    }

    public Handler getHandler() { return handler; }
    public SurfaceTexture getSurfaceTexture() { return surfaceTexture; }
    public void setTextureSize(int textureWidth, int textureHeight) { surfaceTexture.setDefaultBufferSize(textureWidth, textureHeight); }
    public void startListening(VideoSink listener) { this.listener = listener; }
    public void stopListening() { listener = null; }
    public void dispose() { stopListening(); surfaceTexture.release(); thread.quitSafely(); }
}
