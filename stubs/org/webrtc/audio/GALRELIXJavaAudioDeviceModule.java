// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc.audio;

public class GALRELIXJavaAudioDeviceModule implements AudioDeviceModule {
    private boolean speakerMute, microphoneMute;
    @Override public long getNativeAudioDeviceModulePointer() { return 0; }
    @Override public void release() { }
    @Override public void setSpeakerMute(boolean mute) { speakerMute = mute; }
    @Override public void setMicrophoneMute(boolean mute) { microphoneMute = mute; }
}
