package com.jd.galrelix;

/**
 * Told the capture frame rate of a device (RtcClient.setCaptureVideoObserver).
 */
public interface VideoObserver {
    void onFramerate(String devicePosition, int inputFramerate, int outputFramerate);
}
