// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc;

import android.content.Context;

import org.webrtc.audio.GALRELIXJavaAudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

import java.util.concurrent.ScheduledExecutorService;

public class GALRELIXAudioHelper {
    public static Builder AudioDeviceModuleBuilder(Context context, long nativeAndroidContext) {
        return new Builder();
    }

    public static class Builder {
        public Builder setUseHardwareAcousticEchoCanceler(boolean use) { return this; }
        public Builder setUseHardwareNoiseSuppressor(boolean use) { return this; }
        public Builder setAudioRecordErrorCallback(JavaAudioDeviceModule.AudioRecordErrorCallback callback) { return this; }
        public Builder setAudioTrackErrorCallback(JavaAudioDeviceModule.AudioTrackErrorCallback callback) { return this; }
        public Builder setAudioRecordStateCallback(JavaAudioDeviceModule.AudioRecordStateCallback callback) { return this; }
        public Builder setAudioTrackStateCallback(JavaAudioDeviceModule.AudioTrackStateCallback callback) { return this; }
        public Builder setScheduler(ScheduledExecutorService scheduler) { return this; }
        public GALRELIXJavaAudioDeviceModule createAudioDeviceModule() { return new GALRELIXJavaAudioDeviceModule(); }
    }
}
