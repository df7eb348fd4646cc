/*
 * Carries one set of face-tracking results and, when run, gives them to the view's renderer along
 * with the view's current flip, then requests a render. This is the same work the anonymous
 * runnable in CameraView.onTrackingResults does.
 */
package com.jd.lib.mediamaker.maker.view;

import com.jd.aibdp.jface.bean.FaceInfo;

/**
 * 人脸识别回调
 */
public class TrackingResultsRunnable implements Runnable {
    public final CameraView cameraView;
    public final byte[] data;
    public final FaceInfo[] faceInfos;
    public final float[] shape;
    public final float[] angles;
    public final float scale;
    public final float[] faceRects;

    public TrackingResultsRunnable(CameraView view, byte[] data, FaceInfo[] faceInfos, float[] shape, float[] angles, float scale, float[] faceRects) {
        this.cameraView = view;
        this.data = data;
        this.faceInfos = faceInfos;
        this.shape = shape;
        this.angles = angles;
        this.scale = scale;
        this.faceRects = faceRects;
    }

    @Override
    public void run() {
        if (this.cameraView.renderer != null) {
            this.cameraView.renderer.updateTrackingResults(this.data, this.faceInfos, this.cameraView.getFlip(), this.shape, this.angles, this.scale, this.faceRects);
        }

        // Requested even when the renderer is null.
        this.cameraView.requestRender();
    }
}
