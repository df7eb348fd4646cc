/*
 * A GL filter that drives a native effect engine (ArvrEngine) through integer handles. init runs
 * on each size change: it creates the effect handle and, in record mode, a second engine handle,
 * registers this filter, and pushes the default beauty and reshape items. Each draw sends the
 * input texture, the latest face data from updateResults, an optional render into the output
 * texture, and the flip matrix. Beauty, reshape and filter items reach the engine as JSON through
 * applyMakeup. Prop loading is a small state machine: applyProp queues a request in mCurArProfile
 * or, while busy, in mCacheArProfile; applyPropOnDraw sends it on the next frame; the load and
 * close callbacks advance it through nextStep.
 */
package com.jd.lib.mediamaker.arvr;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.text.TextUtils;

import com.jd.aibdp.jface.bean.FaceInfo;
import com.jd.lib.mediamaker.gl.filter.BaseGlFilter;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.lib.mediamaker.sdk.ArVrSdkInit;
import com.jd.lib.mediamaker.sdk.FaceTrackParams;
import com.jd.lib.mediamaker.util.LogUtil;

import effect.engine.EffectManager;
import beauty.item.ArvrEngine;
import beauty.item.BeautyItem;
import beauty.item.FaceItem;
import beauty.item.FilterItem;
import beauty.item.SmoothItem;

import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;

public class ArvrFilter extends BaseGlFilter {
    public final String TAG = "ArvrFilter";

    /**
     * Optional listener told about each filter-type load or unload result; it may stay null.
     */
    public ArvrLoadCallback mLoadCallack;
    public FaceInfo[] mFaceInfos;
    /**
     * Handle from addEffect; any value at or below zero means not initialized.
     */
    public int mMakeupLibHandle = -1;
    public int mAnimation3dHandle = -1;
    public float[] mLastShape;
    public float[] mAngles = new float[3];
    public float mScale = 0.5f;
    public float[] mRects;
    public float[] mRotateMat = new float[16];
    /**
     * Prop request being sent or applied; tracking marks it as pending and ready marks it as
     * already passed to applyMakeup.
     */
    public FaceTrackParams mCurArProfile;
    /**
     * Single waiting slot for a prop request that arrives while the current one is busy; a newer
     * request overwrites it.
     */
    public FaceTrackParams mCacheArProfile;
    public HashMap<String, Float> mDefaultBeautMap;

    public boolean isRecord = false;
    public int width = 0;
    public int height = 0;

    /**
     * Render target used only in record mode, so setOutputTextureId must be called before draw.
     */
    public int mOutputTextureId = -1;

    public final FaceItem mFaceReshapeProfile;
    public final SmoothItem mFaceBeautyProfile;

    public ArvrFilter(boolean isRecord, HashMap<String, Float> defaultBeautMap, Resources mRes) {
        super(mRes);
        this.isRecord = isRecord;

        // y方向翻转
        Matrix.setIdentityM(mRotateMat, 0);
        // A scale of -1 on y flips the image vertically; draw passes this matrix to the engine.
        Matrix.scaleM(mRotateMat, 0, 1, -1, 1);


        mFaceBeautyProfile = new SmoothItem();
        mFaceReshapeProfile = new FaceItem();


        this.mDefaultBeautMap = defaultBeautMap;
        mFaceBeautyProfile.setEnabled(false);
        mFaceReshapeProfile.setEnabled(false);
        if (null != mDefaultBeautMap) {
            Float smoothStrength = mDefaultBeautMap.get("SmoothStrength");
            Float whiteStrength = mDefaultBeautMap.get("WhiteStrength");

            // Smoothing is switched on only when both strengths are present and above zero, so
            // SmoothStrength 0.4 with WhiteStrength 0 leaves it off even though both values are
            // stored.
            if (null != smoothStrength && null != whiteStrength && smoothStrength.floatValue() > 0 && whiteStrength.floatValue() > 0) {
                mFaceBeautyProfile.setEnabled(true);
            } else {
                mFaceBeautyProfile.setEnabled(false);
            }
            // A missing key is stored as 0.
            mFaceBeautyProfile.setWhiteStrength(null != whiteStrength ? whiteStrength.floatValue() : 0.0f);
            mFaceBeautyProfile.setSmoothStrength(null != smoothStrength ? smoothStrength.floatValue() : 0.0f);

            Float eyeStrength = mDefaultBeautMap.get("EyeEnlargeStrength");

            // The reshape item is enabled whenever the key exists, even with a value of 0.
            if (null != eyeStrength) {
                mFaceReshapeProfile.setEnabled(true);
            } else {
                mFaceReshapeProfile.setEnabled(false);
            }

            mFaceReshapeProfile.setEyeEnlargeStrength(null != eyeStrength ? eyeStrength.floatValue() : 0.0f);
        }
    }

    @Override
    public void onCreate() {
        super.createProgram("", "");
    }

    @Override
    public void onSizeChanged(int width, int height) {
        init(width, height);
    }

    @Override
    public void draw() {
        draw(getTextureId());
    }

    /**
     * Each engine step has its own try and error code, so a failing step is reported and the
     * remaining steps still run.
     */
    public void draw(int inputTexture) {
        if (!isInit()) return;

        // A queued prop request is sent before this frame's face data, so it takes effect from
        // this frame on.
        applyPropOnDraw();

        try {
            ArvrEngine.setSize(mMakeupLibHandle, inputTexture);
        } catch (Throwable throwable) {
            onError(4006, "setInputTexture failed:" + throwable.toString());
            throwable.printStackTrace();
        }


        try {
            // With no face data yet, an empty shape (0 points), zero angles and scale 0.5 are sent
            // instead.
            if (mLastShape == null) {
                mLastShape = new float[0];
                mAngles = new float[]{0, 0, 0};
                mScale = 0.5f;
            }
            // The shape holds x,y pairs, so the point count is length / 2; for example 212 floats
            // give 106 points.
            ArvrEngine.setMatrices(mMakeupLibHandle,
                    mLastShape, mLastShape!=null?mLastShape.length /2:0,
                    mAngles, mScale);
        } catch (Throwable throwable) {
            onError(4007, "updateFaceFeaturePoints failed:" + throwable.toString());
            throwable.printStackTrace();
        }

        // Only record mode renders into mOutputTextureId.
        if (isRecord) {
            try {
                ArvrEngine.render(mMakeupLibHandle, mOutputTextureId, width, height);
            } catch (Throwable throwable) {
                onError(4008, "setRenderTarget failed:" + throwable.toString());
                throwable.printStackTrace();
            }
        }

        try {
            ArvrEngine.setMatrix(mMakeupLibHandle, width, height, mRotateMat);
        } catch (Throwable throwable) {
            onError(4009, "onDraw failed:" + throwable.toString());
            throwable.printStackTrace();
        }
    }

    private void applyPropOnDraw() {
        if (mCurArProfile != null && mCurArProfile.isTracking() && !mCurArProfile.isReady()) {
            applyMakeup(mCurArProfile);
            mCurArProfile.setReady(true);
        }
    }

    public SmoothItem getFaceBeautyProfile() {
        return mFaceBeautyProfile;
    }

    public FaceItem getFaceReshapeProfile() {
        return mFaceReshapeProfile;
    }

    private boolean isInit() {
        return mMakeupLibHandle > 0;
    }

    private boolean isAnimationInit() {
        return mAnimation3dHandle > 0;
    }

    /**
     * Any existing handle is released first, so repeated size changes do not stack effects.
     */
    public void init(int width, int height) {
        if (isInit()) {
            uninit();
        }
        this.width = width;
        this.height = height;
        try {
            // The name "loadTexture" matches this class's loadTexture method.
            mMakeupLibHandle = ArvrEngine.addEffect(this, "loadTexture", width, height);
        } catch (Throwable throwable) {
            onError(4001, "makeup init failed:" + throwable.toString());
            throwable.printStackTrace();
        }

        // The second engine, callback registration and default profiles are set up only in record
        // mode, and only once the effect handle is valid.
        if (isRecord && isInit()) {
            try {
                mAnimation3dHandle = ArvrEngine.createEngine(AmApp.getApplication().getAssets());
            } catch (Throwable throwable) {
                onError(4002, "arAnimationCreate failed:" + throwable.toString());
                throwable.printStackTrace();
            }

            if (isAnimationInit()) {
                try {
                    // This links the two handles with the constant 41.
                    ArvrEngine.setParam(mMakeupLibHandle, mAnimation3dHandle, 41);
                } catch (Throwable throwable) {
                    onError(4003, "applyExtendRender failed:" + throwable.toString());
                    throwable.printStackTrace();
                }
            }

            try {
                ArvrEngine.setFilter(mMakeupLibHandle, this);
            } catch (Throwable throwable) {
                onError(4004, "setCallback failed:" + throwable.toString());
                throwable.printStackTrace();
            }


            // Profiles enabled in the constructor are first sent here, because applyMakeup returns
            // early until the effect handle exists.
            if (mFaceBeautyProfile.isEnabled()) {
                applyMakeup(mFaceBeautyProfile);
            }

            if (mFaceReshapeProfile.isEnabled()) {
                applyMakeup(mFaceReshapeProfile);
            }
        }
    }

    /**
     * Clears the registered filter only when the second engine handle was valid, then destroys the
     * effect handle and marks it -1 so isInit fails.
     */
    public void uninit() {
        LogUtil.logDebug(TAG, "uninit");
        if (isInit()) {
            if (isRecord && isAnimationInit()) {
                mAnimation3dHandle = -1;

                ArvrEngine.setFilter(mMakeupLibHandle, null);
            }
            ArvrEngine.destroy(mMakeupLibHandle);
            mMakeupLibHandle = -1;
        }
    }

    public void setOutputTextureId(int textureId) {
        mOutputTextureId = textureId;
    }

    /**
     * Replaces mRotateMat with a new array holding the same vertical flip the constructor builds.
     */
    public void updateMatrix(int orientation) {
        Matrix.setIdentityM(mRotateMat = new float[16], 0);
        Matrix.scaleM(mRotateMat, 0, 1, -1, 1);
    }

    /**
     * Keeps these references for the next draw to read; face holds x,y pairs and may be null.
     */
    public void updateResults(FaceInfo[] faceInfos, float[] face, float[] angles, float scale, float[] userState) {
        mFaceInfos = faceInfos;
        mLastShape = face;
        mAngles = angles;
        mScale = scale;
        mRects = userState;

    }

    /**
     * Tries the path as an asset, then as a file, then as a file path prefixed by the
     * EffectManager version string, and returns without touching GL if none decodes. The image
     * goes into texId at level 0, mipmaps are generated only when bRepeat is set, and the binding
     * is cleared afterwards. It calls GLES20, so it must run with a GL context current.
     */
    public void loadTexture(String imagePath, int texId, boolean bRepeat) {
        LogUtil.logVerbose("ArvrFilter:loadTexture(): " + imagePath);
        if (!TextUtils.isEmpty(imagePath)) {
            Bitmap bmp = null;
            try {
                // An asset that cannot be opened is ignored here so the file fallbacks can still
                // run; try-with-resources closes the stream.
                try (InputStream is = AmApp.getApplication().getAssets().open(imagePath)) {
                    bmp = BitmapFactory.decodeStream(is);
                } catch (Exception xx) {
                }
                if (null == bmp) {
                    bmp = BitmapFactory.decodeFile(imagePath);
                }
                if (null == bmp) {
                    bmp = BitmapFactory.decodeFile(EffectManager.getInstance().getVersion() + imagePath);
                    LogUtil.logVerbose("ArvrFilter:bitmap = " + bmp);
                }
                if (null == bmp) return;

                GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bmp, 0);
                if (bRepeat) {
                    GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
                }

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

                // The pixels are already on the GPU, so the bitmap is freed at once; the catch
                // below frees it too when upload fails.
                bmp.recycle();
            } catch (Throwable e) {
                if (bmp != null) {
                    try {
                        bmp.recycle();
                    } catch (Exception ee) {
                        LogUtil.logDebug(":loadTexture()exception=" + ee.toString());
                    }
                }
                LogUtil.logDebug(":loadTexture()exception=" + e.toString());
            }
        }
    }


    public enum ENUM_BEAUTY_TYPE {
        NONE,
        BUFFING,
        WHITE,
        EYE_THIN,
    }

    public void setArvrLoadCallback(ArvrLoadCallback callback) {
        mLoadCallack = callback;
    }

    /**
     * Called with path2 of the current prop as groupId; isSuccess is true when the engine result
     * is 0.
     */
    public interface ArvrLoadCallback {
        void onArvrModelLoad(String groupId, String path, boolean isLoad, boolean isSuccess);
    }

    /**
     * Stores the LUT path in the shared beauty item. If smoothing is off, it sends a throwaway
     * item instead, enabled only when the path is non-empty, so the stored strengths are not
     * switched on. For example, an empty path sends a disabled item.
     */
    public void applyArvrFilter(String path) {
        mFaceBeautyProfile.setLutPath(path);
        if (mFaceBeautyProfile.isEnabled()) {
            applyMakeup(mFaceBeautyProfile);
        } else {
            SmoothItem faceBeautyProfile = new SmoothItem();
            faceBeautyProfile.setEnabled(!TextUtils.isEmpty(path));
            faceBeautyProfile.setLutPath(path);
            applyMakeup(faceBeautyProfile);
        }
    }

    /**
     * Each branch updates the shared item and sends it at once. BUFFING and WHITE change only one
     * strength, so the other keeps its last value.
     */
    public void applyBeauty(ENUM_BEAUTY_TYPE type, float param) {
        if (type == ENUM_BEAUTY_TYPE.NONE) {
            // Resetting keeps the beauty item on only when a LUT path is set, so the filter stays
            // while smoothing and whitening drop to 0.
            mFaceBeautyProfile.setEnabled(!TextUtils.isEmpty(mFaceBeautyProfile.getLutPath()));
            mFaceBeautyProfile.setSmoothStrength(0.0f);
            mFaceBeautyProfile.setWhiteStrength(0.0f);
            applyMakeup(mFaceBeautyProfile);

            mFaceReshapeProfile.setEnabled(false);
            mFaceReshapeProfile.setFaceliftStrength(0.0f);
            mFaceReshapeProfile.setEyeEnlargeStrength(0.0f);
            applyMakeup(mFaceReshapeProfile);
        } else if (type == ENUM_BEAUTY_TYPE.BUFFING) {
            mFaceBeautyProfile.setEnabled(true);
            mFaceBeautyProfile.setSmoothStrength(param);
            applyMakeup(mFaceBeautyProfile);
        } else if (type == ENUM_BEAUTY_TYPE.WHITE) {
            mFaceBeautyProfile.setEnabled(true);
            mFaceBeautyProfile.setWhiteStrength(param);
            applyMakeup(mFaceBeautyProfile);
        } else if (type == ENUM_BEAUTY_TYPE.EYE_THIN) {
            // The beauty item is sent first; when it is off, a default enabled SmoothItem is sent
            // in its place.
            if (mFaceBeautyProfile.isEnabled()) {
                applyMakeup(mFaceBeautyProfile);
            } else {
                SmoothItem smoothItem = new SmoothItem();
                smoothItem.setEnabled(true);
                applyMakeup(smoothItem);
            }

            mFaceReshapeProfile.setEnabled(true);
            mFaceReshapeProfile.setEyeEnlargeStrength(param);
            // Face lift receives the same value as eye enlargement.
            mFaceReshapeProfile.setFaceliftStrength(param);
            applyMakeup(mFaceReshapeProfile);
        }

    }

    /**
     * Does nothing before init. JSON is built only for enabled items or the filter type, so a
     * disabled non-filter item is sent with null JSON. Filter-type items are skipped until the
     * second engine handle exists, which only record mode creates. Engine failures are reported as
     * 4005, and anything thrown outside that is swallowed.
     */
    public void applyMakeup(BeautyItem profile) {
        try {
            if (!isInit()) return;
            int type = profile.getMakeupType();
            boolean enable = profile.isEnabled();
            String jsonStr = null;
            if (enable || profile.getMakeupType() == FilterItem.getType()) {
                try {
                    jsonStr = profile.toJson().toString();
                    LogUtil.logVerbose( "applyMakeupProfile jsonStr: " + jsonStr);
                } catch (JSONException e) {
                    LogUtil.logVerboseWithError("ArvrFilter", e);
                }
            }
            try {
                if (!isAnimationInit() && type == FilterItem.getType()) {
                    return;
                }
                ArvrEngine.setFlag(mMakeupLibHandle, type, enable, jsonStr);

                if (type == FilterItem.getType()) {
                    LogUtil.logError("ArvrFilter", "--------------------------------------------------------------------");
                    LogUtil.logInfo("ArvrFilter", (enable ? "加载" : "卸载") + " type:" + type + " jsonStr:" + jsonStr);
                }
            } catch (Error error) {
                onError(4005, "applyMakeup failed:" + error.toString() + " json:" + jsonStr);
                error.printStackTrace();
            } catch (Throwable throwable) {
                onError(4005, "applyMakeup failed:" + throwable.toString() + " json:" + jsonStr);
                throwable.printStackTrace();
            }
        } catch (Throwable ignored) {
            // 其余异常直接忽略
        }
    }

    /**
     * Forwards to the SDK error reporter; this class uses codes 4001 to 4009, one for each engine
     * step.
     */
    public static void onError(int code, String message) {
        ArVrSdkInit.getInstance().reportError(code, message);
    }

    /**
     * enable true asks to load path, false to unload. Tracking marks a queued request and ready
     * marks one already sent. While either is set, new requests wait in mCacheArProfile until
     * nextStep.
     */
    public void applyProp(String path, String path2, boolean enable) {

        // Ignored requests: enabling with an empty path, any empty path when nothing is current,
        // and disabling when the current prop is already disabled.
        if (enable && TextUtils.isEmpty(path)) return;
        if (mCurArProfile == null && TextUtils.isEmpty(path)) return;
        if (mCurArProfile != null && !enable && mCurArProfile.isEnabled() == enable) return;

        // While a request is pending (tracking) or has been sent (ready), the new one waits in the
        // cache.
        if (mCurArProfile != null && (mCurArProfile.isReady() || mCurArProfile.isTracking())) {
            saveToCache(path, path2, enable);
            return;
        }
        if (mCurArProfile == null) {
            mCurArProfile = new FaceTrackParams();
        }

        // Unload with no path: if something is loaded, mark it disabled and pending so the next
        // draw sends the unload.
        if (TextUtils.isEmpty(path) && !enable) {
            if (TextUtils.isEmpty(mCurArProfile.getPath())) {
                LogUtil.logInfo(TAG, "");
                return;
            } else {
                if (mCurArProfile.isEnabled()) {
                    mCurArProfile.setEnabled(false);
                    mCurArProfile.setTracking(true);
                }
                return;
            }
        } else {
            // Switching from loaded A to a new B first unloads A and caches B. After the close
            // callback, nextStep clears A's path and promotes B, and the next draw loads B.
            if (!TextUtils.isEmpty(mCurArProfile.getPath()) && mCurArProfile.isEnabled() && !mCurArProfile.getPath().equals(path)) {
                mCurArProfile.setEnabled(false);
                mCurArProfile.setTracking(true);
                saveToCache(path, path2, enable);
                return;
            }
        }

        mCurArProfile.setEnabled(enable);
        mCurArProfile.setPath(path);
        mCurArProfile.setPath2(path2);
        mCurArProfile.setTracking(true);
        mCurArProfile.setReady(false);
    }


    /**
     * Ends the pending request: flags are cleared, and an unload also empties the path. A cached
     * request that differs from the current one, and that follows a load or asks to enable, either
     * unloads a still-enabled current prop first (the cache stays) or becomes the current request.
     * A cached request equal to the current one is dropped.
     */
    private void nextStep(boolean isLoad, int resultCode, String path) {
        // 无论加载还是卸载失败
        if (mCurArProfile != null) {
            mCurArProfile.setReady(false);
            mCurArProfile.setTracking(false);
            if (!isLoad) {
                mCurArProfile.setPath("");
            }
        }

        if (mCacheArProfile != null) {
            if (mCurArProfile == null || !TextUtils.equals(mCacheArProfile.getPath(), mCurArProfile.getPath()) || mCacheArProfile.isEnabled() != mCurArProfile.isEnabled()) {
                if (isLoad || mCacheArProfile.isEnabled()) {
                    if (mCurArProfile != null && mCurArProfile.isEnabled()) {
                        mCurArProfile.setEnabled(false);
                        mCurArProfile.setTracking(true);
                        mCurArProfile.setReady(false);
                    } else {
                        mCurArProfile = mCacheArProfile;
                        mCacheArProfile = null;
                    }
                }
            } else {
                mCacheArProfile = null;
            }
        }

    }

    /**
     * Only filter-type results advance the queue. nextStep runs before the listener, so path2 may
     * already belong to a promoted cached request.
     */
    public void onApplyMakeupCallback(int type, int result, String path) {
        if (type == FilterItem.getType()) {
            LogUtil.logVerbose(TAG, "加载完成: type:" + type + " result:" + result + " param:" + path);
            try {
                nextStep(true, result, path);

                if (mLoadCallack != null) {
                    String path2 = mCurArProfile == null ? "" : mCurArProfile.getPath2();
                    mLoadCallack.onArvrModelLoad(path2, path, true, result == 0);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * Same as the load callback, but isLoad false makes nextStep clear the current path.
     */
    public void onCloseMakeupCallback(int type, int result, String path) {
        if (type == FilterItem.getType()) {
            LogUtil.logDebug(TAG, "卸载完成: type:" + type + " result:" + result + " param:" + path);
            try {
                nextStep(false, result, path);

                if (mLoadCallack != null) {
                    String path2 = mCurArProfile == null ? "" : mCurArProfile.getPath2();
                    mLoadCallack.onArvrModelLoad(path2, path, false, result == 0);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * An identical waiting request is kept as is; anything else overwrites the single slot with a
     * pending, not-yet-sent request.
     */
    private void saveToCache(String path, String path2, boolean bEnable) {
        if (mCacheArProfile != null && mCacheArProfile.getPath().equals(path) && mCacheArProfile.isEnabled() == bEnable) {
            return;
        }
        if (mCacheArProfile == null) {
            mCacheArProfile = new FaceTrackParams();
        }

        mCacheArProfile.setTracking(true);
        mCacheArProfile.setEnabled(bEnable);
        mCacheArProfile.setReady(false);
        mCacheArProfile.setPath2(path2);
        mCacheArProfile.setPath(path);

    }

}
