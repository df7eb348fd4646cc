// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class AudioSource extends MediaSource {
    public AudioSource(long nativeSource) { super(nativeSource); }
    protected long getNativeMediaSource() { return getNativeSource(); }
    @Override public void dispose() { }
}
