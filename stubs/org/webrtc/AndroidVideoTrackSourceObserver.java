// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class AndroidVideoTrackSourceObserver implements VideoCapturer.CapturerObserver {
    private final long nativeSource;
    public AndroidVideoTrackSourceObserver(long nativeSource) { this.nativeSource = nativeSource; }
    @Override public void onCapturerStarted(boolean success) { }
    @Override public void onCapturerStopped() { }
    @Override public void onFrameCaptured(VideoFrame frame) { }
    public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp, NV21Buffer buffer) { }
    public void onTextureFrameCaptured(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp) { }
    public void onTextureFrameCapturedEx(int width, int height, int oesTextureId, float[] transformMatrix, int rotation, long timestamp, NV21Buffer buffer) { }
}
