// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class VideoSource extends MediaSource {
    private final CapturerObserver capturerObserver = new CapturerObserver() {
        @Override public void onCapturerStarted(boolean success) { }
        @Override public void onCapturerStopped() { }
        @Override public void onFrameCaptured(VideoFrame frame) { }
    };

    public VideoSource(long nativeSource) { super(nativeSource); }
    public CapturerObserver getCapturerObserver() { return capturerObserver; }
    public void adaptOutputFormat(int width, int height, int fps) { }
    public void setVideoProcessor(VideoProcessor processor) { }
    @Override public void dispose() { }
}
