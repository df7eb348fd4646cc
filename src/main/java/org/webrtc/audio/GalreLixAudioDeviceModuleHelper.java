package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import b.b.o0;
import b.b.s0;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Owns one WebRtcAudioRecord and one WebRtcAudioTrack created together; both fields are final, so
 * they live as long as this helper.
 */
public class GalreLixAudioDeviceModuleHelper {
    public final WebRtcAudioRecord audioInput;
    public final WebRtcAudioTrack audioOutput;

    public GalreLixAudioDeviceModuleHelper(Context context, ScheduledExecutorService scheduler, AudioManager audioManager, int audioSource, int audioFormat, @o0 JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback, @o0 JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback, @o0 JavaAudioDeviceModule.SamplesReadyCallback samplesReadyCallback, boolean useHardwareAcousticEchoCanceler, boolean useHardwareNoiseSuppressor, @o0 AudioAttributes audioTrackAttributes, @o0 JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback, @o0 JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback, boolean useLowLatencyTrack) {
        // The scheduler goes only to the recorder; the track is built without it.
        this.audioInput = new WebRtcAudioRecord(context, scheduler, audioManager, audioSource, audioFormat, audioRecordErrorCallback, audioRecordStateCallback, samplesReadyCallback, useHardwareAcousticEchoCanceler, useHardwareNoiseSuppressor);
        this.audioOutput = new WebRtcAudioTrack(context, audioManager, audioTrackAttributes, audioTrackErrorCallback, audioTrackStateCallback, useLowLatencyTrack);
    }

    public static int getSampleRate(AudioManager audioManager) {
        return WebRtcAudioManager.getSampleRate(audioManager);
    }

    public static ScheduledExecutorService newDefaultScheduler() {
        return WebRtcAudioRecord.newDefaultScheduler();
    }

    public WebRtcAudioRecord getInput() {
        return this.audioInput;
    }

    public WebRtcAudioTrack getOutput() {
        return this.audioOutput;
    }

    /**
     * Mutes capture only; playback is unaffected.
     */
    public void setMicrophoneMute(boolean enable) {
        this.audioInput.setMicrophoneMute(enable);
    }

    /**
     * AudioDeviceInfo is only available from API level 23.
     */
    @s0(23)
    public void setPreferredInputDevice(AudioDeviceInfo preferredDevice) {
        this.audioInput.setPreferredDevice(preferredDevice);
    }

    /**
     * Mutes playback only; the microphone keeps capturing.
     */
    public void setSpeakerMute(boolean enable) {
        this.audioOutput.setSpeakerMute(enable);
    }
}
