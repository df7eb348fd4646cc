package com.jd.galrelix;

/**
 * Receives the recorded and the played audio frames (RtcClient.setAudioFrameObserver).
 */
public interface AudioFrameObserver {
    void onRecordAudioFrame(RtcAudioFrame rtcAudioFrame);

    void onPlaybackAudioFrame(RtcAudioFrame rtcAudioFrame);
}
