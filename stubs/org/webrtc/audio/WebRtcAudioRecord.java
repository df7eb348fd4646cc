// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** No microphone capture (device host): keeps the mute flag and preferred device only. */
class WebRtcAudioRecord {
    private boolean microphoneMute;
    private AudioDeviceInfo preferredDevice;

    WebRtcAudioRecord(Context context, ScheduledExecutorService scheduler, AudioManager audioManager, int audioSource, int audioFormat,
                      JavaAudioDeviceModule.AudioRecordErrorCallback errorCallback, JavaAudioDeviceModule.AudioRecordStateCallback stateCallback,
                      JavaAudioDeviceModule.SamplesReadyCallback audioSamplesReadyCallback, boolean isAcousticEchoCancelerSupported,
                      boolean isNoiseSuppressorSupported) { }

    static ScheduledExecutorService newDefaultScheduler() { return Executors.newScheduledThreadPool(0); }

    void setMicrophoneMute(boolean mute) { microphoneMute = mute; }

    void setPreferredDevice(AudioDeviceInfo preferredDevice) { this.preferredDevice = preferredDevice; }
}
