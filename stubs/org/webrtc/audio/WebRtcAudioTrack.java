// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc.audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;

/** No playback (device host): keeps the mute flag only. */
class WebRtcAudioTrack {
    private boolean speakerMute;

    WebRtcAudioTrack(Context context, AudioManager audioManager, AudioAttributes audioAttributes,
                     JavaAudioDeviceModule.AudioTrackErrorCallback errorCallback, JavaAudioDeviceModule.AudioTrackStateCallback stateCallback,
                     boolean useLowLatency) { }

    void setSpeakerMute(boolean mute) { speakerMute = mute; }
}
