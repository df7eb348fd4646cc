// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class VideoTrack {
    private final long nativeTrack;
    public VideoTrack(long nativeTrack) { this.nativeTrack = nativeTrack; }
    public long getNativeVideoTrack() { return nativeTrack; }
    public void addSink(VideoSink sink) { }
    public void removeSink(VideoSink sink) { }
    public void dispose() { }
}
