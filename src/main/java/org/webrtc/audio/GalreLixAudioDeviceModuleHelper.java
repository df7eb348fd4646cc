/*
 * Builds one audio recorder and one audio player from a single set of options, and offers
 * pass-through controls for muting and choosing the input device. The constructor creates both at
 * once. The recorder gets the scheduler, source, format, record callbacks and hardware effect
 * flags. The track gets the output attributes, track callbacks and the low-latency flag. Both
 * share the context and the audio manager. The static helpers can be called before construction to
 * prepare arguments.
 */
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.concurrent.ScheduledExecutorService;

public class GalreLixAudioDeviceModuleHelper {
    public final WebRtcAudioRecord audioInput;
    public final WebRtcAudioTrack audioOutput;

    public GalreLixAudioDeviceModuleHelper(Context context, ScheduledExecutorService scheduler, AudioManager audioManager, int audioSource, int audioFormat, @Nullable JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback, @Nullable JavaAudioDeviceModule.AudioRecordStateCallback audioRecordStateCallback, @Nullable JavaAudioDeviceModule.SamplesReadyCallback samplesReadyCallback, boolean useHardwareAcousticEchoCanceler, boolean useHardwareNoiseSuppressor, @Nullable AudioAttributes audioTrackAttributes, @Nullable JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback, @Nullable JavaAudioDeviceModule.AudioTrackStateCallback audioTrackStateCallback, boolean useLowLatencyTrack) {
        this.audioInput = new WebRtcAudioRecord(context, scheduler, audioManager, audioSource, audioFormat, audioRecordErrorCallback, audioRecordStateCallback, samplesReadyCallback, useHardwareAcousticEchoCanceler, useHardwareNoiseSuppressor);
        this.audioOutput = new WebRtcAudioTrack(context, audioManager, audioTrackAttributes, audioTrackErrorCallback, audioTrackStateCallback, useLowLatencyTrack);
    }

    public static int getSampleRate(AudioManager audioManager) {
        return WebRtcAudioManager.getSampleRate(audioManager);
    }

    /**
     * Can supply the scheduler argument for the constructor when the caller has none of its own.
     */
    public static ScheduledExecutorService newDefaultScheduler() {
        return WebRtcAudioRecord.newDefaultScheduler();
    }

    public WebRtcAudioRecord getInput() {
        return this.audioInput;
    }

    public WebRtcAudioTrack getOutput() {
        return this.audioOutput;
    }

    public void setMicrophoneMute(boolean enable) {
        this.audioInput.setMicrophoneMute(enable);
    }

    /**
     * AudioDeviceInfo needs API level 23. The preference goes to the recorder only, so output
     * routing is left unchanged.
     */
    @RequiresApi(23)
    public void setPreferredInputDevice(AudioDeviceInfo preferredDevice) {
        this.audioInput.setPreferredDevice(preferredDevice);
    }

    public void setSpeakerMute(boolean enable) {
        this.audioOutput.setSpeakerMute(enable);
    }
}
