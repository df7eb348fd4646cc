/*
 * Measures frame rate: each mark call counts a frame, and every mFreshNum frames the elapsed
 * wall-clock time is turned into frames per second and passed to the listener. Counting then
 * restarts from that moment.
 */
package com.jd.virtualengine.lib.utils;

public class FpsHelper {


    public int mFreshNum = 10;

    /**
     * Set at construction, so the first window also counts the time before the first mark.
     */
    public long mStartTime = System.currentTimeMillis();

    public int mFrameCount = 0;

    public interface FpsFreshedListener {
        void onFpsFreshed(float fpsNum);
    }

    public FpsFreshedListener mListener;

    public FpsFreshedListener getListener() {
        return mListener;
    }

    public FpsHelper(int mFreshNum) {
        this.mFreshNum = mFreshNum;
    }

    public void setListener(FpsFreshedListener listener) {
        this.mListener = listener;
    }

    public FpsHelper(int fps, FpsFreshedListener listener) {
        this(fps);
        this.mListener = listener;
    }

    public void mark() {
        mFrameCount++;
        // With mFreshNum at 0 or below, this equality is never reached after the increment, so no
        // rate is reported.
        if (mFrameCount == mFreshNum) {
            long currentTime = System.currentTimeMillis();
            // For 10 frames over 500 ms this gives 1000 × 10 / 500 = 20 fps; a zero elapsed time
            // gives float Infinity.
            float fps = 1000.0f * mFreshNum / (currentTime - mStartTime);

            if (mListener != null) {
                mListener.onFpsFreshed(fps);
            }
            String text = "fps:" + fps;
            mFrameCount = 0;
            mStartTime = currentTime;
        }
    }
}
