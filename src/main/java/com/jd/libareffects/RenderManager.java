/*
 * Drives a face-aware AR effects pipeline. init loads the native makeup library and builds either
 * a Lua controller or a direct native makeup handle, depending on useLua. It also builds a face
 * detector and helpers for actions, green-screen keying and watermarks, which share one thread
 * pool and one detector. Each camera frame reaches drawFrame through processTexture; the texture
 * overload first reads the frame back and runs detectFace, while the other takes the caller's face
 * result. drawFrame then renders from a source texture into a target texture. Effect setters
 * forward to MakeupHelper or ActionHelper and do nothing until init has built them; release tears
 * everything down and clears mInited so init can run again.
 */
package com.jd.libareffects;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.opengl.Matrix;

import com.jd.arvrlib.facetracker.FaceDetect;
import com.jd.galrelix.livesdk.GlRender;
import com.jd.arvrlib.facetracker.bean.DetectParams;
import com.jd.arvrlib.facetracker.bean.FaceResult;
import com.jd.arvrlib.facetracker.utils.FaceUtils;
import com.jd.arvrlib.facetracker.utils.TimeCount;
import com.jd.jdfacetracker.JdArMakeup;
import com.jd.libareffects.Utils.FpsHelper;
import com.jd.galrelix.GLTools;
import com.jd.virtualengine.lib.utils.Logger;
import com.jd.libareffects.greenscreen.NewGreenSegHelper;
import com.jd.libareffects.lua.LuaController;
import com.jd.libareffects.profile.BaseMakeupProfile;

import java.nio.ByteBuffer;

@SuppressWarnings("All")
public class RenderManager {
    public static String TAG = "JDRenderManager";

    public Context mContext;
    public ThreadPoolObject mThreadPoolObject;

    public FaceDetect mFaceDetect;
    public MakeupHelper mMakeupHelper;
    public ActionHelper mActionHelper;
    public GlRender mGlRender;
    public LuaController mLuaController;
    public WaterMarkHelper mWaterMarkHelper;

    public GreenSegHelper mGreenSegHelper;
    public NewGreenSegHelper mTextureGreenSegHelper;
    /**
     * Native animation handle; stays -1 unless the non-Lua init path creates it, and is attached
     * to the makeup handle only when greater than 0.
     */
    public int mAnimationHandle = -1;
    public FpsHelper mFpsHelper;
    public IStateListener mStateListener;

    /**
     * Native makeup handle from JdArMakeup.init on the non-Lua path; -1 means none, which release
     * relies on to skip uninit.
     */
    public int mMakeupLibHandle = -1;
    /**
     * mRotateMat rendered as a bracketed list by changeRotateMat and spliced verbatim into the Lua
     * call_draw JSON; null until init builds it.
     */
    public String mRotateMatArr;
    public float[] mRotateMat = new float[16];
    public boolean mInited = false;

    public String m3DModelPath = null;

    /**
     * Defaults are replaced by init's arguments; the Lua draw path and the GlRender readback use
     * these stored sizes, not the per-call width and height.
     */
    public int mWidth = 1280;
    public int mHeight = 720;

    /**
     * init builds the objects for only one path, and drawFrame reads this flag on every frame, so
     * it has to keep the value it had during init.
     */
    public boolean useLua = true;
    /**
     * When true, keying runs on the GPU texture in drawFrame, and the CPU helper's per-frame
     * processing in detectFace is skipped.
     */
    public boolean useTextureGreenSeg = false;
    public TimeCount mDrawCounter = new TimeCount(TimeCount.Type.DRAW);

    /**
     * Receives events from the Lua controller: apply results reach the state listener, close
     * results and detected expressions go to ActionHelper when it exists.
     */
    public LuaController.ILuaCallback mLuaCallback = new LuaController.ILuaCallback() {
        @Override
        public void onApplyMakeup(int makeupType, int result, String param) {
            onApplyMakeupCallback(makeupType, result, param);
        }

        @Override
        public void onCloseMakeup(int makeupType, int result, String param) {
            onCloseMakeupCallback(makeupType, result, param);
        }

        @Override
        public void onExpressionDetected(String expName) {
            if (mActionHelper != null) {
                mActionHelper.onExpressionDetected(expName);
            }
        }

        @Override
        public void onLuaCallback(String msg) {

        }
    };

    /**
     * Formats a float array as a bracketed comma list for JSON, e.g. {1, 0, -1} becomes
     * "[1.0,0.0,-1.0]"; null or empty input yields an empty string rather than "[]".
     */
    private String changeRotateMat(float[] matrix) {
        String result = "";
        if (matrix != null && matrix.length > 0) {
            for (int i = 0; i < matrix.length - 1; ++i) {
                result += matrix[i] + ",";
            }
            result += matrix[matrix.length - 1];
            result = "[" + result + "]";
        }
        return result;
    }

    /**
     * Green-screen handling runs before the input texture is set because the texture variant may
     * return a replacement srcId, and that returned id is the one that must be rendered.
     */
    private void drawFrame(int srcId, int dstId, int width, int height, int rotate, boolean isFrontCamera, FaceResult faceResult) {
        mDrawCounter.start();
        // ActionHelper draws first, ahead of both render paths, on every frame.
        if (mActionHelper != null) {
            mActionHelper.drawFrame();
        }

        if (useLua) {
            // Invoked at the start of each Lua frame, before any callFunc for that frame.
            mLuaController.processCbMsg();
            // Face data is encoded by the native library into a string; with no face the same call
            // is still made, with an empty buffer and len 0.
            if (faceResult != null && faceResult.byteFaceInfo != null) {
                String str = JdArMakeup.encode(faceResult.byteFaceInfo, faceResult.byteFaceInfo.length);
                mLuaController.callFunc("{\"funcName\":\"updateFaceTrace\", \"params\":{\"buffer\": \"" + str + "\"" + ",\"len\": " + faceResult.byteFaceInfo.length + "}}");
            } else {
                mLuaController.callFunc("{\"funcName\":\"updateFaceTrace\", \"params\":{\"buffer\": \"\"" + ",\"len\": " + 0 + "}}");
            }

            if (!useTextureGreenSeg) {
                mGreenSegHelper.drawFrame(mLuaController, mWidth, mHeight);
            } else {
                srcId = mTextureGreenSegHelper.drawFrame(srcId);
            }

            // The Lua path uses the stored mWidth and mHeight for the target size and does not
            // pass isFrontCamera; the width and height arguments are used only by the native
            // branch.
            mLuaController.callFunc("{\"funcName\":\"setInputTexture\", \"params\":{\"textureId\": " + srcId + "}}");
            mLuaController.callFunc("{\"funcName\":\"setRenderTarget\", \"params\":{\"textureId\": " + dstId + ",\"imgWidth\": " + mWidth + ",\"imgHeight\": " + mHeight + "}}");
            mLuaController.callFunc("{\"funcName\":\"setScreenDirection\", \"params\":{\"direction\": " + rotate + "}}");

            mWaterMarkHelper.drawFrame(mLuaController);
            // call_draw comes last, after input, target, direction and watermark are set;
            // rotateMat is inserted as the prebuilt array string.
            mLuaController.callFunc("{\"funcName\":\"call_draw\", \"params\":{\"surfaceWidth\": " + mWidth + ",\"surfaceHeight\": " + mHeight + ",\"rotateMat\": " + mRotateMatArr + "}}");
        } else {
            // Native branch: the CPU green-screen helper gets the makeup handle instead of the Lua
            // controller.
            if (!useTextureGreenSeg) {
                mGreenSegHelper.drawFrame(mMakeupLibHandle, mWidth, mHeight);
            } else {
                srcId = mTextureGreenSegHelper.drawFrame(srcId);
            }

            JdArMakeup.setInputTexture(mMakeupLibHandle, srcId);
            JdArMakeup.setRenderTarget(mMakeupLibHandle, dstId, width, height);
            JdArMakeup.setScreenDirection(mMakeupLibHandle, rotate);
            JdArMakeup.switchCamera(mMakeupLibHandle, isFrontCamera ? 1 : 0);
            // With no face result, null is passed as the feature points.
            JdArMakeup.updateMultiFaceFeaturePoints(mMakeupLibHandle, faceResult != null ? faceResult.faceInfos : null);
            // onDraw receives the vertical-flip matrix built in init.
            JdArMakeup.onDraw(mMakeupLibHandle, width, height, mRotateMat);
        }
        mDrawCounter.end();
    }

    /**
     * Returns true only when init has completed, a MakeupHelper exists and loadDynamicResource
     * returns without throwing; load3DModel records the path only on true.
     */
    private boolean loadModel(String localPath) {
        try {
            if (mInited && mMakeupHelper != null) {
                mMakeupHelper.loadDynamicResource(localPath);
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
        return false;
    }

    /**
     * Returns 0 on success or if already initialised, -4 for a null context or a size below 1, -7
     * without OpenGL ES 3 support, -5 if the native library or makeup handle fails, -6 if face
     * detection fails, -1 on any thrown error. mInited is set only as the last step, so every
     * failing code leaves it false.
     */
    public int init(Context context, int width, int height) {
        Logger.dd(":init()width=" + width + ";height=" + height + ";arversion:2024-09-05 14:48:39");
        try {
            // Stored before validation, so a rejected call still overwrites the size and context.
            this.mWidth = width;
            this.mHeight = height;
            this.mContext = context;
            if (context == null || width < 1 || height < 1) {
                // 参数错误
                return -4;
            }
            // OpenGL ES 3.0 版本兼容检查
            if (!supportsEs3(context)) {
                return -7;
            }

            // Repeat calls after success return 0 here and build nothing new; release has to run
            // first for a rebuild.
            if (mInited) {
                return 0;
            }
            boolean soInit = JdArMakeup.loadLibrary();
            if (!soInit) {
                Logger.e("JdArMakeup.loadLibrary()error!");
                return -5;
            }
            // Identity scaled by -1 on Y gives a vertical flip with diagonal 1, -1, 1, 1; the
            // float form feeds the native path and the string form the Lua path.
            Matrix.setIdentityM(mRotateMat, 0);
            Matrix.scaleM(mRotateMat, 0, 1, -1, 1);
            mRotateMatArr = changeRotateMat(mRotateMat);

            if (useLua) {
                mLuaController = new LuaController();
                boolean isInitSuccess = mLuaController.init(mContext, mLuaCallback, width, height);
                // A Lua init failure is only logged; init continues and can still report success.
                if (!isInitSuccess) {
                    Logger.e("lua init error!");
                }
                // The Lua path still registers loadTexture with the native library, as
                // JdArMakeup.init does on the other path.
                JdArMakeup.registerImageLoader(this, "loadTexture", width, height);
                mMakeupHelper = new MakeupHelper(mLuaController);
            } else {
                AssetManager assetManager = context.getAssets();
                if (assetManager != null) {
                    mAnimationHandle = JdArMakeup.arAnimationCreate(assetManager);
                }
                // A negative handle aborts init with -5 and mInited stays false.
                mMakeupLibHandle = JdArMakeup.init(this, "loadTexture", width, height);
                if (mMakeupLibHandle < 0) {
                    return -5;
                }

                // The animation is attached and this object set as the native callback only when a
                // positive animation handle was obtained.
                if (mAnimationHandle > 0) {
                    JdArMakeup.applyExtendRender(mMakeupLibHandle, mAnimationHandle, 41);
                    JdArMakeup.setCallback(mMakeupLibHandle, this);
                }
                mMakeupHelper = new MakeupHelper(mMakeupLibHandle);
            }

            // One thread pool and one FaceDetect are created here and shared by ActionHelper and
            // both green-screen helpers built below.
            mThreadPoolObject = new ThreadPoolObject();

            mFaceDetect = new FaceDetect();
            // initialize must return exactly 1; any other code is treated as failure and init
            // returns -6.
            int initFaceCode = mFaceDetect.initialize(context, width, height);
            if (initFaceCode != 1) {
                Logger.d(TAG + ":人脸关键点初始化失败~ 返回码：" + initFaceCode);
                // 人脸检测初始化失败
                return -6;
            }

            // The listener logs measured fps per tag; processTexture marks "buffer" or "texture"
            // once per frame.
            mFpsHelper = new FpsHelper(100);
            mFpsHelper.setListener(new FpsHelper.FpsFreshedListener() {
                @Override
                public void onFpsFreshed(float fps, String project) {
                    Logger.dd(TAG + ":detect project:" + project + ";fps:" + fps);
                }
            });
            mActionHelper = new ActionHelper(mMakeupHelper, mFaceDetect, mThreadPoolObject);
            mGreenSegHelper = new GreenSegHelper(mContext, mFaceDetect, mThreadPoolObject);
            // Both green-screen helpers are always built and initialised, whatever
            // useTextureGreenSeg is, so the flag can be toggled later.
            mGreenSegHelper.init(width, height);
            mTextureGreenSegHelper = new NewGreenSegHelper(mContext, mFaceDetect, mThreadPoolObject);
            mTextureGreenSegHelper.init(width, height);
            mWaterMarkHelper = new WaterMarkHelper(mContext);
            mInited = true;
            Logger.d("RenderManager init successed!");

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.e("RenderManager::init()error:" + e.toString());
            return -1;
        }

        return 0;
    }

    public void setStateListener(IStateListener listener) {
        mStateListener = listener;
    }

    /**
     * Wraps the raw frame in DetectParams, with the trailing two values fixed at 1.
     */
    public FaceResult detectFace(byte[] buffer, int pixFormat, int rotation, int displayOrientation, int isFront) {
        return detectFace(new DetectParams(buffer, pixFormat, rotation, displayOrientation, isFront, 1, 1));
    }

    /**
     * Returns null when not initialised, when params or its data are null, or if anything throws.
     * ActionHelper receives the frame before detection; the CPU green-screen helper receives it
     * after, and only while texture keying is off.
     */
    public FaceResult detectFace(DetectParams detectParams) {
        try {
            if (!mInited || mFaceDetect == null || detectParams == null || detectParams.data == null) {
                return null;
            }

            if (mActionHelper != null) {
                mActionHelper.processFrame(detectParams.data, detectParams.pixFormat, detectParams.rotation, detectParams.displayOrientation, detectParams.isFront);
            }

            FaceResult faceResult = mFaceDetect.detectFace(detectParams);

            if (!useTextureGreenSeg && mGreenSegHelper != null) {
                mGreenSegHelper.processFrame(detectParams.data, detectParams.pixFormat, detectParams.rotation, detectParams.displayOrientation, detectParams.isFront);
            }
            return faceResult;
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
        return null;
    }

    /**
     * Forwards the hand-detect interval to ActionHelper; negative counts and calls before init are
     * ignored.
     */
    public void setDetectInterval(int count) {
        try {
            if (!mInited || count < 0) {
                return;
            }
            mActionHelper.setDetectHandInterval(count);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 处理纹理
     *
     * @param srcId               输入|必须 需要处理的纹理
     * @param dstId               输入|必须 渲染目标纹理
     * @param width               输入|必须 需要处理的纹理宽度
     * @param height              输入|必须 需要处理的纹理高度
     * @param faceResult          输入|非必须 人脸检测结果
     * @param rotate              输入|推荐 当前渲染的屏幕方向
     * @param isFrontCamera       输入|推荐 是否是前置摄像头
     * @return 未初始化时返回false
     */
    public boolean processTexture(int srcId, int dstId, int width, int height, FaceResult faceResult, int rotate, boolean isFrontCamera) {
        // Returns false only before init; if drawing throws, the error is logged and true is still
        // returned. faceResult may be null.
        try {
            if (!mInited) {
                return false;
            }
            drawFrame(srcId, dstId, width, height, rotate, isFrontCamera, faceResult);
            mFpsHelper.mark("buffer");
        } catch (Throwable e) {
            Logger.e(TAG + ":processTexture(B)exception=" + e.toString());
        }
        return true;
    }

    /**
     * 处理纹理
     *
     * @param srcId               输入|必须 需要处理的纹理
     * @param dstId               输入|必须 渲染目标纹理
     * @param width               输入|必须 需要处理的纹理宽度
     * @param height              输入|必须 需要处理的纹理高度
     * @param rotate              输入|推荐 当前渲染的屏幕方向
     * @param displayOrientation  输入|推荐 显示方向
     * @param isFrontCamera       输入|推荐 是否是前置摄像头
     * @param isDirect            输入|推荐 前置摄像头时是否不做镜像
     * @return 未初始化时返回false
     */
    public boolean processTexture(int srcId, int dstId, int width, int height, int rotate, int displayOrientation, boolean isFrontCamera, boolean isDirect) {
        try {
            if (!mInited || mFaceDetect == null) {
                return false;
            }

            // Created lazily on the first texture frame from the stored size and whether
            // displayOrientation is 0; later calls reuse it even if displayOrientation changes.
            if (mGlRender == null) {
                mGlRender = new GlRender();
                mGlRender.init(mWidth, mHeight, displayOrientation == 0);
            }

            FaceResult faceResult = null;
            // Steps rotate back one quarter turn for the readback: 0 -> 3, 1 -> 0, 2 -> 1, 3 -> 2;
            // adding 4 keeps the value non-negative when rotate is 0.
            int scaleRotate = (rotate - 1 + 4) % 4;
            // Mirroring is requested only for a front camera without isDirect; if the buffer is
            // null the frame is drawn without face data.
            ByteBuffer buffer = mGlRender.getResizeOutputTextureBuffer(srcId, scaleRotate, !isDirect && isFrontCamera);
            if (buffer != null) {
                byte[] buf = FaceUtils.getByteArrayFromByteBuffer(buffer);
                // Camera code for detection: 0 rear, 1 front without mirroring, 2 front mirrored.
                int isFront = isFrontCamera ? (isDirect ? 1 : 2) : 0;
                // Detection gets the caller's rotate and pixel format 1, while drawFrame below
                // gets scaleRotate.
                DetectParams detectParams = new DetectParams(buf, 1, rotate, displayOrientation, isFront, 1, 1);
                faceResult = detectFace(detectParams);
            }
            drawFrame(srcId, dstId, width, height, scaleRotate, isFrontCamera, faceResult);
            mFpsHelper.mark("texture");
        } catch (Throwable e) {
            Logger.e(TAG + ":processTexture(T)exception=" + e.toString());
        }
        // As in the other overload, true is returned even when an exception was caught.
        return true;
    }

    /**
     * Each resource is released only if present and then nulled, so repeated calls skip what is
     * already gone; clearing mInited makes the guarded entry points return early until init runs
     * again.
     */
    public void release() {
        try {
            if (mThreadPoolObject != null) {
                mThreadPoolObject.release();
                mThreadPoolObject = null;
            }

            // On the Lua path the handle is still -1, so uninit is skipped.
            if (mMakeupLibHandle != -1) {
                JdArMakeup.uninit(mMakeupLibHandle);
                mMakeupLibHandle = -1;
            }

            if (mFaceDetect != null) {
                mFaceDetect.release();
                mFaceDetect = null;
            }

            if (mLuaController != null) {
                mLuaController.release();
                mLuaController = null;
            }

            if (mActionHelper != null) {
                mActionHelper.release();
                mActionHelper = null;
            }

            if (mGreenSegHelper != null) {
                mGreenSegHelper.release();
                mGreenSegHelper = null;
            }

            if (mTextureGreenSegHelper != null) {
                mTextureGreenSegHelper.release();
                mTextureGreenSegHelper = null;
            }

            if (mWaterMarkHelper != null) {
                mWaterMarkHelper.release();
                mWaterMarkHelper = null;
            }

            if (mGlRender != null) {
                mGlRender.destroy();
                mGlRender = null;
            }
            mInited = false;
            Logger.d(TAG + ":release()");
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Passes the feature-point display flag to MakeupHelper; ignored before init.
     */
    public void applyFeaturePoint(boolean flag) {
        Logger.d("applyFeaturePoint()display=" + flag);
        try {
            if (!mInited || mMakeupHelper == null) {
                return;
            }
            mMakeupHelper.applyFeaturePoint(flag);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    // Called from native code by name ("loadTexture")
    private void loadTexture(String path, int textureId, boolean flip) {
        // Draws the file at path into the existing textureId via GLTools, passing flip through; it
        // uses the Context stored by init.
        Logger.d(TAG + ":loadTexture(): " + path);
        GLTools.drawFile2Texture(mContext, path, textureId, flip);
    }

    /**
     * Apply results go to the registered state listener, if any.
     */
    private void onApplyMakeupCallback(int makeupType, int result, String param) {
        Logger.d("onApplyMakeupCallback:type=" + makeupType + ";result=" + result + ";param=" + param);
        if (mStateListener != null) {
            mStateListener.onApplyMakeupCallback(makeupType, result, param);
        }
    }

    /**
     * Close results are forwarded to ActionHelper, not to the state listener.
     */
    private void onCloseMakeupCallback(int makeupType, int result, String param) {
        Logger.d("onCloseMakeupCallback:type=" + makeupType + ";result=" + result + ";param=" + param);
        if (mActionHelper != null) {
            mActionHelper.onCloseModel(makeupType, result, param);
        }
    }

    /**
     * 关闭美妆效果
     *
     * @param beautyType 输入|必须 美妆类型(小于100为美型)
     */
    public void closeBeauty(int beautyType) {
        try {
            if (!mInited || mMakeupHelper == null) {
                return;
            }
            // Types below 100 are reshape settings and the rest are beauty settings; closing sends
            // strength 0 with the enable flag false.
            if (beautyType < 100) {
                mMakeupHelper.applyReshape(beautyType, 0, false);
            } else {
                mMakeupHelper.applyBeauty(beautyType, 0, false);
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void updateBeautyValue(int beautyType, float value) {
        try {
            if (!mInited || mMakeupHelper == null) {
                return;
            }
            // Same split as closeBeauty, but with the enable flag true and the given value.
            if (beautyType < 100) {
                mMakeupHelper.applyReshape(beautyType, value, true);
            } else {
                mMakeupHelper.applyBeauty(beautyType, value, true);
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void applyMakeup(BaseMakeupProfile makeupProfile) {
        // makeupProfile must not be null: toString runs before the try block, so a null profile
        // throws to the caller.
        Logger.d("applyMakeup()profile=" + makeupProfile.toString());
        try {
            if (!mInited || mMakeupHelper == null) {
                return;
            }
            mMakeupHelper.applyMakeup(makeupProfile);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void applyFilter(Constants.FilterType filterType) {
        try {
            if (!mInited || mMakeupHelper == null || filterType == null) {
                return;
            }
            // Without an explicit value the filter is applied at 0.5.
            mMakeupHelper.applyFilter(filterType.value(), 0.5f);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void applyFilter(Constants.FilterType filterType, float value) {
        try {
            if (!mInited || mMakeupHelper == null || filterType == null) {
                return;
            }
            mMakeupHelper.applyFilter(filterType.value(), value);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void setWaterMark(Bitmap bitmap, int width, int height, int color, int padding) {
        if (mWaterMarkHelper != null) {
            mWaterMarkHelper.setWaterMark(bitmap, width, height, color, padding);
        }
    }

    public void setWaterMarkMix(float mix) {
        if (mWaterMarkHelper != null) {
            // Passes mLuaController, which is null when useLua was false at init.
            mWaterMarkHelper.setWaterMarkMix(mix, mLuaController);
        }
    }

    /**
     * Returns 0 before init or on error, which cannot be told apart from a real strength of 0;
     * types below 100 read reshape strength, others beauty strength.
     */
    public float getBeautyValue(int beautyType) {
        try {
            if (!mInited || mMakeupHelper == null) {
                return 0;
            }
            if (beautyType < 100) {
                return mMakeupHelper.getReshapeStrength(beautyType);
            } else {
                return mMakeupHelper.getBeautyStrength(beautyType);
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
        return 0;
    }

    @Deprecated
    public void updateIntensity(float smooth, float white) {
        try {
            if (!mInited || mMakeupHelper == null) {
                return;
            }
            // Both values must lie in [0, 1]; anything else is logged and nothing is applied.
            if (smooth < 0.f || smooth > 1.f || white < 0.f || white > 1.f) {
                Logger.e("updateIntensity() params error:smooth=" + smooth + ";white=" + white);
                return;
            }
            mMakeupHelper.applyBeauty(smooth, white);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    @Deprecated
    public void updateReshape(float strength, float faceLift) {
        try {
            if (!mInited || mMakeupHelper == null) {
                return;
            }
            // The same [0, 1] rule as updateIntensity applies to both arguments.
            if (strength < 0.f || strength > 1.f || faceLift < 0.f || faceLift > 1.f) {
                Logger.e("updateReshape() params error:strength=" + strength + ";faceLift=" + faceLift);
                return;
            }
            mMakeupHelper.applyFaceLift(strength, faceLift);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void load3DModel(String localPath) {
        Logger.d("load3DModel()localPath=" + localPath);
        // The path is stored only on successful loading, so unload3DModel targets the last model
        // loaded.
        if (loadModel(localPath)) {
            m3DModelPath = localPath;
        }
    }

    public void unload3DModel() {
        Logger.d("unload3DModel()");
        try {
            if (!mInited || mMakeupHelper == null || m3DModelPath == null) {
                return;
            }
            // m3DModelPath is kept after unloading, so a second call passes the same path again.
            mMakeupHelper.unloadDynamicResource(m3DModelPath);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void selectGestureModel(int gestureType, int actionType, String localPath) {
        Logger.d("selectGestureModel()gestureType=" + gestureType + ";gestureCnt=" + actionType + ";modelPath=" + localPath);
        try {
            // Only a null check guards this; ActionHelper is created late in init and nulled in
            // release.
            if (mActionHelper != null) {
                mActionHelper.selectGestureModel(gestureType, actionType, localPath);
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    public void closeGestureModel() {
        Logger.d("closeGestureModel()");
        try {
            if (mActionHelper != null) {
                mActionHelper.closeGestureModel();
            }
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    /**
     * Static check usable before init; any null along the lookup counts as unsupported.
     */
    public static boolean supportsEs3(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
        if (configurationInfo == null) {
            return false;
        }
        // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
        // lower 16, so 0x20000 is 2.0; only values strictly above it pass, e.g. 0x30000 for ES
        // 3.0.
        return configurationInfo.reqGlEsVersion > 0x20000;
    }

    /**
     * Settings go to both green-screen helpers, so either can take over when
     * enableTextureGreenSegment switches modes.
     */
    public void setGreenSegmentBg(String imgPath) {
        if (mGreenSegHelper != null) {
            mGreenSegHelper.setGreenSegmentBg(imgPath);
        }

        if (mTextureGreenSegHelper != null) {
            mTextureGreenSegHelper.setGreenSegmentBg(imgPath);
        }
    }

    /**
     * Reports only the CPU helper's status, even while texture keying is enabled.
     */
    public boolean getGreenSegmentStatus() {
        if (mGreenSegHelper != null) {
            return mGreenSegHelper.getGreenSegmentStatus();
        }
        return false;
    }

    public void setGreenSegmentVideo(String path) {
        // TODO 增加绿幕视频背景功能
        ;
    }


    public void greenSegmentOn(boolean on) {
        Logger.d("greenSegmentOn()flag=" + on);
        if (mGreenSegHelper != null) {
            mGreenSegHelper.greenSegmentOn(on);
        }

        if (mTextureGreenSegHelper != null) {
            mTextureGreenSegHelper.greenSegmentOn(on);
        }
    }

    /**
     * Same fan-out to both helpers as setGreenSegmentBg.
     */
    public void setGreenSegSimilarity(float similarity) {
        if (mGreenSegHelper != null) {
            mGreenSegHelper.setGreenSegSimilarity(similarity);
        }

        if (mTextureGreenSegHelper != null) {
            mTextureGreenSegHelper.setGreenSegSimilarity(similarity);
        }
    }

    /**
     * 设置人脸检测数量
     *
     * @param number 范围1~5
     */
    public void setMaxFaceNumber(int number) {
        Logger.d("setMaxFaceNumber()number=" + number);
        try {
            if (!mInited || mFaceDetect == null) {
                return;
            }
            // Range is 1 to 5 inclusive; out-of-range values are logged and ignored, as are calls
            // before init.
            if (number < 1 || number > 5) {
                Logger.e("setMaxFaceNumber()number must from 1 to 5, param is " + number);
                return;
            }
            mFaceDetect.setMaxFaceNumber(number);
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }


    /**
     * drawFrame and detectFace read this on each frame, so the change takes effect from the next
     * frame.
     */
    public void enableTextureGreenSegment(boolean enable) {
        useTextureGreenSeg = enable;
    }
}
