/*
 * Empty bodies for the record and playback audio-frame callbacks, each taking the observer first,
 * so frames passed here are ignored.
 */
package galrelix.observer;

import com.jd.galrelix.AudioFrameObserver;
import com.jd.galrelix.RtcAudioFrame;

public final class AudioFrameObserverDefaults {
    public static void onRecordAudioFrame(AudioFrameObserver observer, RtcAudioFrame rtcAudioFrame) {
    }

    public static void onPlaybackAudioFrame(AudioFrameObserver observer, RtcAudioFrame rtcAudioFrame) {
    }
}
