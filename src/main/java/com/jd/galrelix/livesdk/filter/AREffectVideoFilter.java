package com.jd.galrelix.livesdk.filter;

import android.content.Context;

import com.jd.arvrlib.facetracker.bean.FaceResult;
import com.jd.libareffects.RenderManager;

/**
 * The AR effect filter: owns the render manager that the beauty, makeup, filter, gesture, 3D,
 * green-screen, face-check and watermark filters drive, runs face detection on the frames the
 * publisher hands it and draws the effects into the pushed texture.
 */
public class AREffectVideoFilter extends BaseVideoFilter {

    public final Context mContext;
    public final RenderManager mRenderManager = new RenderManager();
    /** Latest face result per input, and the capture time it belongs to. */
    public FaceResult[] mFaceResults = new FaceResult[0];
    public long[] mFaceResultTimes = new long[0];
    public int mRotation;
    public boolean mFrontCamera = true;

    public AREffectVideoFilter(Context context) {
        mContext = context;
    }

    @Override
    public void onInit(int width, int height) {
        if (!isInit()) {
            mRenderManager.init(mContext, width, height);
        }
        super.onInit(width, height);
    }

    @Override
    public void onSizeChange(int width, int height, int rotation, boolean flipHorizontal, boolean flipVertical) {
        mRotation = rotation;
        mFrontCamera = flipHorizontal;
    }

    @Override
    public int onDrawTexture(int textureId, int width, int height, int textureType, int frameTime, boolean textureMirror) {
        runPendingOnDrawTasks();
        if (!isEnable() || !isInit()) {
            return textureId;
        }
        FaceResult[] faceResults = mFaceResults;
        FaceResult face = faceResults.length > 0 ? faceResults[0] : null;
        mRenderManager.processTexture(textureId, textureId, width, height, face, mRotation, textureMirror);
        return textureId;
    }

    /** Prepares one face result slot per input texture. */
    public synchronized void InitFaceDetectResult(int inputCount) {
        mFaceResults = new FaceResult[inputCount];
        mFaceResultTimes = new long[inputCount];
    }

    /** Detects faces on one frame (pixFormat 1: RGBA read back) and keeps the result for drawing. */
    public void FaceDetect(byte[] data, long captureTimeNs, int pixFormat, int rotation, int displayOrientation, boolean mirror, boolean flipVertical) {
        FaceResult result = mRenderManager.detectFace(data, pixFormat, rotation, displayOrientation, mirror ? 1 : 0);
        synchronized (this) {
            if (mFaceResults.length == 0) {
                InitFaceDetectResult(1);
            }
            mFaceResults[0] = result;
            mFaceResultTimes[0] = captureTimeNs;
        }
    }

    /** True once a face result at least as new as minProcessedTime is there. */
    public synchronized boolean CheckFaceDetect(long minProcessedTime) {
        for (long time : mFaceResultTimes) {
            if (time >= minProcessedTime) {
                return true;
            }
        }
        return false;
    }

    public synchronized void StopFaceDetect() {
        mFaceResults = new FaceResult[0];
        mFaceResultTimes = new long[0];
    }

    @Override
    public void onDestroy() {
        if (isInit()) {
            mRenderManager.release();
        }
        super.onDestroy();
    }
}
