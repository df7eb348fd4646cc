// Stand-in for the face-tracking SDK (FaceTrackHelper): no tracker runs on this host.
package com.jd.lib.mediamaker.facetrack;

import android.content.Context;

import com.jd.aibdp.jface.bean.FaceInfo;

import effect.engine.EffectManager;

/**
 * Stand-in for the face-tracking SDK bridge (no tracker runs on this host): initialisation
 * reports failure, so the camera works without AR; frames are not tracked.
 */
public class FaceTrackHelper {

    public interface FaceTrackListener {
        void onTrackingResults(byte[] data, FaceInfo[] faceInfos, float[] faceShapes, float[] faceAngles, float scale, float[] faceActions);
    }

    private FaceTrackListener listener;
    private boolean tracking;

    public void initialize(Context context, int openType, int trackMode, EffectManager.EffectCallback callback) {
        if (callback != null) {
            callback.onFail(-1);
        }
    }

    public void setListener(FaceTrackListener listener) {
        this.listener = listener;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void processFrame(byte[] data, int width, int height, int orientation, int flip) {
    }

    public void release2() {
        tracking = false;
        listener = null;
    }
}
