/*
 * Switches audio output between loudspeaker and earpiece by setting both the audio mode and the
 * speakerphone flag on the system audio service, in that order.
 */
package app.util;

import android.content.Context;
import android.media.AudioManager;

public class AudioRouteUtil {

    /**
     * 打开/关闭扬声器
     */
    public static void setSpeakerOn(Context appContext, boolean isOn) {
        AudioManager mAudioManager = ((AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE));
        if (isOn) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mAudioManager.setSpeakerphoneOn(true);
        } else {
            // The in-call mode is set along with turning the speakerphone off.
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
            mAudioManager.setSpeakerphoneOn(false);
        }
    }
}
