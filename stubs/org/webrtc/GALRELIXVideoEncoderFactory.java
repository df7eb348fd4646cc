// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

/** No hardware codec: only the software H264 entry is offered. */
public class GALRELIXVideoEncoderFactory implements VideoEncoderFactory {
    public GALRELIXVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile, long nativeAndroidContext) { }
    @Override public VideoCodecInfo[] getSupportedCodecs() { return new VideoCodecInfo[] {new VideoCodecInfo("H264", new java.util.HashMap<String, String>())}; }
}
