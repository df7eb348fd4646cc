/*
 * Extends the WebRTC AudioSource so that an RtcAudioFrame's fields can be passed, as plain
 * arguments, to a native push call on this source's native handle.
 */
package com.jd.galrelix;

import org.webrtc.AudioSource;

public class RtcAudioSource extends AudioSource {

    public RtcAudioSource(long nativeSource) {
        super(nativeSource);
    }

    /**
     * Returns false at once for a null frame; otherwise returns whatever the native call reports.
     */
    public boolean pushAudioFrame(RtcAudioFrame audioFrame) {
        if (audioFrame == null)
            return false;

        return nativePushAudioFrame(getNativeMediaSource(), audioFrame.getFormat().getIndex(),
                audioFrame.getSampleRate(), audioFrame.getChannels(), audioFrame.getBytesPerSample(),
                audioFrame.getData(), audioFrame.getTimeStamp());
    }

    private native boolean nativePushAudioFrame(long nativeSource, int format, int sampleRate, int channels,
                                                int bytesPerSample, byte[] data, long timeStamp);

}
