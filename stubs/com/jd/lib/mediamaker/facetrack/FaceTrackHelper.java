// Stand-in for the face-tracking SDK (FaceTrackHelper): no native tracker runs on this host; it starts and finds no faces.
package com.jd.lib.mediamaker.facetrack;

import android.content.Context;

import com.jd.aibdp.jface.bean.FaceInfo;

import effect.engine.EffectManager;

/**
 * Stand-in for the face-tracking SDK bridge (no native tracker runs on this host): it starts at once,
 * and while tracking it hands every frame back to its listener with no faces found.
 */
public class FaceTrackHelper {

    public interface FaceTrackListener {
        void onTrackingResults(byte[] data, FaceInfo[] faceInfos, float[] faceShapes, float[] faceAngles, float scale, float[] faceActions);
    }

    private FaceTrackListener listener;
    private boolean tracking;

    public void initialize(Context context, int openType, int trackMode, EffectManager.EffectCallback callback) {
        if (callback != null) {
            callback.onSuccess();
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
        FaceTrackListener l = listener;
        if (tracking && l != null) {
            l.onTrackingResults(data, null, null, null, 0f, null);
        }
    }

    public void release2() {
        tracking = false;
        listener = null;
    }
}
