/*
 * Holds process-wide static audio settings: a fixed 16000 rate, a 2-byte sample size, two source
 * flags, and one registered PCM callback that putAudioData forwards timestamped buffers to.
 * Registering and delivering lock on the class, so the callback cannot be swapped mid-delivery;
 * the flags are not locked.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioConfig {
    private static int sampleRate = 16000;
    private static int sampleSize = 2;
    private static boolean useNormalAudioSource;
    private static OnPcmCallback audioRecordCallback;
    private static boolean useExternalAudioSource;

    public interface OnPcmCallback {
        void callback(long presentationTimeUs, byte[] pcm);
    }

    public static void setAudioRecordCallback(OnPcmCallback callback) {
        synchronized (WebRtcAudioConfig.class) {
            audioRecordCallback = callback;
        }
    }

    /**
     * The callback runs while holding the class lock, so a slow callback stalls
     * setAudioRecordCallback; with no callback the buffer is dropped.
     */
    public static void putAudioData(long presentationTimeUs, byte[] pcm) {
        synchronized (WebRtcAudioConfig.class) {
            if (audioRecordCallback != null) {
                audioRecordCallback.callback(presentationTimeUs, pcm);
            }
        }
    }

    public static boolean isUseExternalAudioSource() {
        return useExternalAudioSource;
    }

    /**
     * Setting either flag true clears the other, but setting one false leaves the other as is, so
     * both may be false.
     */
    public static void setUseExternalAudioSource(boolean use) {
        useExternalAudioSource = use;
        if (useExternalAudioSource) {
            useNormalAudioSource = false;
        }
    }

    public static boolean isUseNormalAudioSource() {
        return useNormalAudioSource;
    }

    public static void setUseNormalAudioSource(boolean use) {
        useNormalAudioSource = use;
        if (useNormalAudioSource) {
            useExternalAudioSource = false;
        }
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static int getSampleSize() {
        return sampleSize;
    }

}
