// Stand-in for the JD AR face-tracking SDK (com.jd.arvrlib.facetracker; native, not available): no
// tracker runs on this host, so initialize reports failure and detection finds nothing.
package com.jd.arvrlib.facetracker;

import android.content.Context;

import com.jd.arvrlib.facetracker.bean.DetectParams;
import com.jd.arvrlib.facetracker.bean.FaceResult;
import com.jd.arvrlib.facetracker.bean.GreenSegmentInfo;
import com.jd.arvrlib.facetracker.bean.HandResult;

public class FaceDetect {
    private int detectHandFlag;
    private int detectHandInterval;
    private int maxFaceNumber = 1;

    /** 1 on success. */
    public int initialize(Context context, int width, int height) {
        return 0;
    }

    public FaceResult detectFace(DetectParams params) {
        return null;
    }

    public HandResult detectHand(byte[] data, int width, int height, int orientation, int cameraId) {
        return null;
    }

    public GreenSegmentInfo greenSegment(float similarity, byte[] data, int width, int height, int cameraId) {
        return null;
    }

    public boolean getDetectHandFlag() {
        return detectHandFlag != 0;
    }

    public void setDetectHandFlag(int flag) {
        detectHandFlag = flag;
    }

    public void setDetectHandInterval(int interval) {
        detectHandInterval = interval;
    }

    public void setMaxFaceNumber(int number) {
        maxFaceNumber = number;
    }

    public void release() {
    }
}
