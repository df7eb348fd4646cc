/*
 * Hooks an effect into video capture: it is told when capture starts or stops, when the first
 * frame arrives and when the camera closes. It receives each frame either as an OES texture with
 * its transform matrix or as a byte array, together with a VideoTrackSourceObserver.
 */
package com.jd.galrelix.livesdk;

import com.jd.galrelix.VideoCallHelper;

import org.webrtc.NV21Buffer;

public interface LivePublisherEffect {

    public void onCapturerStarted();

    public void onCapturerStopped();

    public void onTextureFrameCaptured(int oesTexture, int width, int height, float[] transformMatrix, int rotation,
                                long timestamp, VideoCallHelper.VideoTrackSourceObserver observer);


    public void onByteBufferFrameCaptured(byte[] data, int width, int height, int rotation, long timestamp,
                                          VideoCallHelper.VideoTrackSourceObserver observer, NV21Buffer supportBuffer);

    public void onFirstFrameAvailable();

    public void onCameraClosed();

}
