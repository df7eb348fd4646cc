/*
 * Switches on a dynamic sticker when the selected hand gesture, mouth shape or blink is detected.
 * selectGestureModel records the sticker path, the gesture type and the count, and turns on the
 * matching detector. Hand results come from processFrame on pool threads, while mouth and eye
 * results arrive as JSON strings in onExpressionDetected. A match sets mNeedLoadGestureModel and
 * turns the detector off. The next drawFrame then loads the sticker through MakeupHelper and
 * clears the flag. onCloseModel turns detection back on after that sticker is closed. The
 * synchronized methods share this object's lock around the gesture fields.
 */
package com.jd.libareffects;

import com.jd.arvrlib.facetracker.FaceDetect;
import com.jd.arvrlib.facetracker.bean.HandInfo;
import com.jd.arvrlib.facetracker.bean.HandResult;
import com.jd.virtualengine.lib.utils.Logger;

import org.json.JSONObject;

/**
 * 手势、嘴型、眼表情切换动态贴纸辅助类
 */
public class ActionHelper {
    // 手势类型
    public int mGestureType = -1;
    // 手势数量
    public int mGestureCount = 1;
    // 手势识别状态
    public boolean mNeedLoadGestureModel = false;
    // 手势检测的本地路径
    public static String mGestureModelPath;
    public FaceDetect mFaceDetect;
    public MakeupHelper mMakeupHelper;
    public ThreadPoolObject mThreadPoolObject;
    /**
     * Time in milliseconds when hand detection was last scheduled; together with
     * mHandDetectIntervel it limits hand detection to one run per interval.
     */
    public long mHandDetectLastTime = 0;
    public int mHandDetectIntervel = 500;

    public ActionHelper(MakeupHelper makeupHelper, FaceDetect faceDetect, ThreadPoolObject threadPoolObject) {
        this.mMakeupHelper = makeupHelper;
        this.mFaceDetect = faceDetect;
        this.mThreadPoolObject = threadPoolObject;
    }

    public void release() {
    }

    /**
     * 动态贴纸关闭时，重新开启当前手势对应的检测
     */
    public void onCloseModel(int menuID, int itemID, String localPath) {
        // A null path is ignored. Detection is only turned back on when the closed sticker is the
        // current gesture sticker and a gesture type has been chosen (type above -1).
        if (localPath == null)
            return;
        if (localPath.equals(mGestureModelPath) && mGestureType > -1)
            enableDetect(true, mGestureType);
    }

    /**
     * 绘制帧
     */
    public synchronized void drawFrame() {
        // The sticker is loaded here, not in the detection callbacks, which can run on pool
        // threads. Clearing the flag after the load means each match loads the sticker only once.
        if (mNeedLoadGestureModel && mGestureModelPath != null) {
            loadGesutreModel(mGestureModelPath);
            mNeedLoadGestureModel = false;
        }
    }

    /**
     * 每帧处理
     */
    public void processFrame(final byte[] data, final int width, final int height,
                             final int orientation, final int cameraID) {
        // Frames are only sent while FaceDetect's hand flag is on. processGestureResult turns the
        // flag off after a match, so detection pauses until selectGestureModel or onCloseModel
        // turns it back on.
        if (mFaceDetect.getDetectHandFlag()) {
            detectHand(data, width, height, orientation, cameraID);
        }
    }

    private void detectHand(final byte[] data, final int width, final int height,
                            final int orientation, final int cameraID) {
        // Example with an interval of 500: last run at 1000 and now 1400 gives 400 < 500, so the
        // frame is skipped. At 1500 the difference of 500 is not less than 500, so detection runs.
        if (System.currentTimeMillis() - mHandDetectLastTime < mHandDetectIntervel)
            return;
        mHandDetectLastTime = System.currentTimeMillis();
        // The runnable keeps the frame array and reads it later on a pool thread. Any Throwable
        // from detection or result handling is only logged.
        mThreadPoolObject.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HandResult result = mFaceDetect.detectHand(data, width, height, orientation, cameraID);
                    processGestureResult(result);
                } catch (Throwable e) {
                    Logger.e(e.toString());
                }
            }
        });

    }

    /**
     * 选择手势、贴纸资源
     */
    public synchronized void selectGestureModel(int gestureType, int gestureCnt, String zipFile) {
        Logger.d("selectGestureModel()gestureType=" + gestureType + ";gestureCnt=" + gestureCnt + ";modelPath=" + zipFile);
        // 切换手势，卸载上一个手势模型
        if (mGestureModelPath != null) {
            // The old sticker is unloaded, and the old type's detector is turned off while
            // mGestureType still holds the old type. Resetting the pending flag drops any load
            // that was queued for the old sticker.
            mMakeupHelper.unloadDynamicResource(mGestureModelPath);
        }
        enableDetect(false, mGestureType);
        // 加载新的手势模型
        mGestureModelPath = zipFile;
        mGestureType = gestureType;
        mGestureCount = gestureCnt;
        mNeedLoadGestureModel = false;
        enableDetect(true, mGestureType);

    }

    /**
     * android手势检测接口
     */
    private synchronized void processGestureResult(HandResult handResult) {
        /*
         * 根据handresult结构体信息，获取新手势的类型和数量信息
         */
        if (handResult != null && handResult.handInfos != null && handResult.handInfos.length > 0) {
            // Counts the detected hands whose type matches the selected gesture. Example: with
            // mGestureCount 2, two matching hands trigger the load, but one matching hand among
            // two detected does not. The !mNeedLoadGestureModel check keeps a second result from
            // re-triggering before drawFrame runs.
            int matchResultCount = 0;
            for (int i = 0; i < handResult.handInfos.length; i++) {
                Logger.d("processGestureResult(" + handResult.handInfos.length + ")gesture type:" + handResult.handInfos[i].handType);
                if (handResult.handInfos[i].handType == GestureExpressionType.getGestureType(mGestureType)) {
                    matchResultCount++;
                }
            }
            // 达到手势识别条件，切换动态贴纸
            if (matchResultCount >= mGestureCount && mGestureModelPath != null && !mNeedLoadGestureModel) {
                // 标记待加载，由drawFrame加载贴纸
                mNeedLoadGestureModel = true;
                // 关闭检测
                mFaceDetect.setDetectHandFlag(0);
            }
        }

    }

    /**
     * 检测项选中、取消选中
     *
     * @param enable 是否开始检测
     * @param type   检测类型
     */
    private void enableDetect(boolean enable, int type) {
        // At most one branch runs. A type that none of the checks accept leaves every detector as
        // it is.
        if (GestureExpressionType.isGesture(type)) {
            // 手势识别
            mFaceDetect.setDetectHandFlag(enable ? 1 : 0);
        } else if (GestureExpressionType.isMouth(type)) {
            // 嘴型识别
            mMakeupHelper.applyMouthDetect(enable);
        } else if (GestureExpressionType.isBlink(type)) {
            // 眨眼
            mMakeupHelper.applyBlinkDetect(enable);
        }
    }

    /**
     * mGestureCount picks the mode: 1 needs a single-blink result and 2 needs a double-blink
     * result. Any other count never matches.
     */
    private boolean isMatchedBlink(int eyeType) {
        // 选中的是单眨 & 识别结果是单眨
        if (GestureExpressionType.isBlink(mGestureType) && mGestureCount == 1 && GestureExpressionType.isSingleBlinkType(eyeType)) {
            return true;
        }
        // 选中的是双眨 & 识别结果是双眨
        if (GestureExpressionType.isBlink(mGestureType) && mGestureCount == 2 && GestureExpressionType.isDoubleBlinkType(eyeType)) {
            return true;
        }
        return false;
    }

    /**
     * 加载动态贴纸资源
     */

    private void loadGesutreModel(String localPath) {
        Logger.d("loadGesutreModel()localPath=" + localPath);
        // Guards against a null helper or path before the sticker resource is applied.
        if (mMakeupHelper != null && localPath != null)
            mMakeupHelper.loadDynamicResource(localPath);
    }

    /**
     * 关闭手势
     */
    public synchronized void closeGestureModel() {
        Logger.d("closeGestureModel()");
        // The detector is turned off before mGestureType is reset to -1, so the call still targets
        // the detector for the active type.
        enableDetect(false, mGestureType);
        if (mGestureModelPath != null) {
            mMakeupHelper.unloadDynamicResource(mGestureModelPath);
            mGestureModelPath = null;
        }
        mGestureType = -1;
        mNeedLoadGestureModel = false;
    }

    /**
     * 嘴型/眼部检测
     */
    public synchronized void onExpressionDetected(String funStr) {
        /**
         * 检测嘴型/眼部结果字符串
         * 1.嘴型结果：{\"func\":\"onMouthDetected\",\"params\":{\"mouthType\":...}}
         * 2.眼部结果：{\"func\":\"onEyeDetected\",\"params\":{\"eyeType\":...}}
         *
         */
        if (funStr == null)
            return;
        try {
            // If "func" or "params" is missing, opt returns null and toString throws. The catch
            // block below logs it and no state changes.
            JSONObject funObj = new JSONObject(funStr);
            String functionName = funObj.opt("func").toString();
            JSONObject params = new JSONObject(funObj.opt("params").toString());
            if (functionName != null && "onMouthDetected".equals(functionName)) {
                // 嘴型
                int result = params.optInt("mouthType");
                // A matching mouth type queues the sticker load for drawFrame and turns mouth
                // detection off, the same way processGestureResult does for hands.
                if (result == GestureExpressionType.getMouthType(mGestureType) && mGestureModelPath != null
                        && !mNeedLoadGestureModel) {
                    // 标记待加载，由drawFrame加载贴纸
                    mNeedLoadGestureModel = true;
                    //关闭检测
                    mMakeupHelper.applyMouthDetect(false);
                }
            } else if (functionName != null && "onEyeDetected".equals(functionName)) {
                // 眼部
                int result = params.optInt("eyeType");
                if (isMatchedBlink(result) && mGestureModelPath != null
                        && !mNeedLoadGestureModel) {
                    // 标记待加载，由drawFrame加载贴纸
                    mNeedLoadGestureModel = true;
                    //关闭检测
                    mMakeupHelper.applyBlinkDetect(false);
                }
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * Updates both the local throttle used by detectHand and FaceDetect's own interval setting.
     */
    public void setDetectHandInterval(int interval) {
        mHandDetectIntervel = interval;
        mFaceDetect.setDetectHandInterval(mHandDetectIntervel);
    }
}
