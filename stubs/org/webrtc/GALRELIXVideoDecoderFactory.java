// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

public class GALRELIXVideoDecoderFactory implements VideoDecoderFactory {
    public GALRELIXVideoDecoderFactory(EglBase.Context sharedContext, long nativeAndroidContext) { }
    @Override public VideoCodecInfo[] getSupportedCodecs() { return new VideoCodecInfo[] {new VideoCodecInfo("H264", new java.util.HashMap<String, String>())}; }
}
