// Stand-in for the WebRTC Android library (org.webrtc; not served): a plain host with the members the project's
// RTC code calls. No native engine, no real media.
package org.webrtc.audio;

import android.media.AudioManager;

class WebRtcAudioManager {
    static int getSampleRate(AudioManager audioManager) {
        String rate = audioManager == null ? null : audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
        return rate == null ? 16000 : Integer.parseInt(rate);
    }
}
