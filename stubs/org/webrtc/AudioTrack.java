// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class AudioTrack {
    private final long nativeTrack;
    public AudioTrack(long nativeTrack) { this.nativeTrack = nativeTrack; }
    public long getNativeAudioTrack() { return nativeTrack; }
    public void dispose() { }
}
