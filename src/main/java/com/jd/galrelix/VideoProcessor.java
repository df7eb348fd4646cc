package com.jd.galrelix;

/**
 * Processes each captured frame on the capture render thread (RtcClient.setCaptureVideoProcessor):
 * draws the filters from the input textures into targetTextureId and returns the texture to send.
 */
public interface VideoProcessor {
    int onProcessFrame(VideoTexture[] videoTextures, int targetTextureId, int dstWidth, int dstHeight, boolean bFlipVertical, boolean bMirror);

    void onProcessStarted(boolean bCapturing);

    void onProcessStopped();
}
