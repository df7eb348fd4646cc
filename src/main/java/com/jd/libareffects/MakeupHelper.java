/*
 * Turns beauty, filter, reshape, sticker and detection requests into BaseMakeupProfile objects and
 * sends each one through applyMakeup. The constructor decides the route: a non-null Lua controller
 * gets a JSON applyMakeup command, and otherwise JdArMakeup is called with the library handle. The
 * beauty and reshape profiles are fields that keep earlier settings, so each call resends all
 * values set so far. Sticker and detection profiles are built new on every call. mHadBeauty
 * records whether beauty has been sent, so reshape calls can send the stored beauty settings
 * first.
 */
package com.jd.libareffects;

import com.jd.jdfacetracker.JdArMakeup;
import com.jd.virtualengine.lib.utils.Logger;
import com.jd.libareffects.lua.LuaController;
import com.jd.libareffects.profile.ArAnimationProfile;
import com.jd.libareffects.profile.BaseMakeupProfile;
import com.jd.libareffects.profile.FaceBeautyProfile;
import com.jd.libareffects.profile.FaceReshapeProfile;

import org.json.JSONException;

/**
 * 美妆功能辅助类
 */

public class MakeupHelper {
    /**
     * Native library handle. The default -1 means no handle, and applyMakeup then skips the native
     * route.
     */
    public int mMakeupLibHandle = -1;
    public LuaController mLuaController;
    public static String TAG = "MakeupHelper";
    /**
     * Set by the deprecated applyBeauty and by both applyFilter overloads, but not by
     * applyBeauty(int, float, boolean).
     */
    public boolean mHadBeauty = false;
    // 美型缓存上次设置的参数，每次开启均由上一次的值开始
    public FaceReshapeProfile mFaceReshapeProfile = new FaceReshapeProfile();
    public FaceBeautyProfile mFaceBeautyProfile = new FaceBeautyProfile();


    /**
     * 开启美颜
     */
    @Deprecated
    public void applyBeauty(float smoothStrength, float whiteStrength) {
        Logger.d(TAG + ":applyBeauty()  smoothStrength=" + smoothStrength + " whiteStrength:" + whiteStrength);
        // Writes the two strengths into the shared beauty profile under fixed type keys, then
        // sends the whole profile.
        mFaceBeautyProfile.setStrength(100, smoothStrength);
        mFaceBeautyProfile.setStrength(101, whiteStrength);
        applyMakeup(mFaceBeautyProfile);

        mHadBeauty = true;
    }


    /**
     * 开启美颜
     */
    public void applyBeauty(int type, float strength, boolean display) {
        Logger.d(TAG + ":applyBeauty()  type=" + type + " strength:" + strength);
        // Updates one strength on the shared profile and resends it. Because mHadBeauty is not set
        // here, a later reshape call sends the beauty profile again first.
        mFaceBeautyProfile.setEnable(display);
        mFaceBeautyProfile.setStrength(type, strength);
        applyMakeup(mFaceBeautyProfile);
    }

    /**
     * 滤镜
     */
    public void applyFilter(String filterPath) {
        Logger.d(TAG + ":applyFilter()  path=" + filterPath);
        mFaceBeautyProfile.setFilterPath(filterPath);
        applyMakeup(mFaceBeautyProfile);

        mHadBeauty = true;
    }

    /**
     * 滤镜
     */
    public void applyFilter(String filterPath, float strength) {
        Logger.d(TAG + ":applyFilter()  path=" + filterPath);
        mFaceBeautyProfile.setFilterPath(filterPath, strength);
        applyMakeup(mFaceBeautyProfile);

        mHadBeauty = true;
    }
    /**
     * 获取美颜参数strength
     *
     * @param type 美颜类型
     * @return 返回strength值
     */
    public float getBeautyStrength(int type) {
        return mFaceBeautyProfile.getStrength(type);
    }

    /**
     * 开启美型
     */
    @Deprecated
    public void applyFaceLift(float smoothStrength, float whiteStrength) {
        Logger.d(TAG + ":applyFaceLift()  strength=" + smoothStrength + " faceLift:" + whiteStrength);
        // Sends the stored beauty profile before the reshape profile whenever mHadBeauty is still
        // false.
        if (!mHadBeauty) {
            //如果未开启美颜，先应用当前美颜参数
            applyMakeup(mFaceBeautyProfile);

        }

        mFaceReshapeProfile.setStrength(0, smoothStrength);
        mFaceReshapeProfile.setStrength(1, whiteStrength);
        applyMakeup(mFaceReshapeProfile);
    }

    /**
     * 开启美型
     */
    public void applyReshape(int type, float strength, boolean display) {
        Logger.d(TAG + ":applyReshape()  type=" + type + " strength:" + strength);
        // Beauty is sent first only when reshape is being shown. Hiding reshape sends just the
        // reshape profile.
        if (!mHadBeauty && display) {
            // 如果未开启美颜，先应用当前美颜参数
            applyMakeup(mFaceBeautyProfile);

        }
        mFaceReshapeProfile.setEnable(display);
        mFaceReshapeProfile.setStrength(type, strength);
        applyMakeup(mFaceReshapeProfile);
    }

    /**
     * 获取美型参数strength
     *
     * @param type 美型类型
     * @return 返回strength值
     */
    public float getReshapeStrength(int type) {
        return mFaceReshapeProfile.getStrength(type);
    }

    /**
     * 开启、切换动态贴纸资源
     *
     * @param localPath 本地路径
     */
    public void loadDynamicResource(String localPath) {
        Logger.d(TAG + ":loadDynamicResource() localPath=" + localPath);
        // The sticker profile is built new each call, using the given path and a fixed face-mask
        // resource path.
        ArAnimationProfile p = new ArAnimationProfile();
        p.setPath(localPath);
        p.setFaceMaskPath("MakeupResource/FaceMask/Head_KeyPoint_OBJ_V3.1.zip");
        applyMakeup(p);
    }

    /**
     * 关闭动态贴纸
     *
     * @param localPath
     */
    public void unloadDynamicResource(String localPath) {
        Logger.d(TAG + ":unloadDynamicResource() ");
        ArAnimationProfile p = new ArAnimationProfile();
        // Uses the same path and face-mask path as the load but with enable cleared.
        p.setEnable(false);
        p.setPath(localPath);
        p.setFaceMaskPath("MakeupResource/FaceMask/Head_KeyPoint_OBJ_V3.1.zip");
        applyMakeup(p);
    }

    /**
     * 开启和关闭人脸关键点特征检测
     */
    public void applyFeaturePoint(boolean display) {
        Logger.d(TAG + ":applyFeaturePoint()display=" + display);
        // Only display false clears enable. Otherwise the profile's default enable state is sent.
        BaseMakeupProfile p = new BaseMakeupProfile(16);
        if (!display) {
            p.setEnable(false);
        }
        applyMakeup(p);
    }
    /**
     * 开启和关闭移动端嘴型/微笑检测
     *
     * @param display true-展示
     *                false-隐藏
     */
    public void applyMouthDetect(boolean display) {
        Logger.d(TAG + ":applyMouthDetect()display=" + display);
        BaseMakeupProfile p = new BaseMakeupProfile(15);
        if (!display) {
            p.setEnable(false);
        }
        applyMakeup(p);
    }

    /**
     * 开启和关闭移动端眨眼检测
     *
     * @param display true-展示
     *                false-隐藏
     */
    public void applyBlinkDetect(boolean display) {
        Logger.d(TAG + ":applyBlinkDetect()display=" + display);
        BaseMakeupProfile p = new BaseMakeupProfile(20);
        if (!display) {
            p.setEnable(false);
        }
        applyMakeup(p);
    }

    /**
     * @param profile enable: true-展示
     *                false-隐藏
     */
    public void applyMakeup(BaseMakeupProfile profile) {
        // A null profile is logged and nothing is sent.
        if (profile == null) {
            Logger.d(TAG + ":applyMakeup()  profile = null");
            return;
        }

        int type = profile.getType();
        boolean enable = profile.isEnable();
        String style = null;
        try {
            // If serialization throws JSONException, style stays null and is sent as the text
            // null.
            style = profile.asJson().toString();
        } catch (JSONException e) {
            Logger.e(e);
        }

        // The Lua route takes precedence. Example command: {"funcName":"applyMakeup",
        // "params":{"type": 15,"enable": false,"style":...}}.
        if (mLuaController != null) {
            String cmd = "{\"funcName\":\"applyMakeup\", \"params\":{\"type\": " + type
                    + ",\"enable\": " + enable + ",\"style\":" + style + "}}";
            Logger.d("applyMakeupProfile msg: " + cmd);
            mLuaController.callFunc(cmd);
        } else {
            // Without a Lua controller and with a handle of 0 or below, the request is dropped.
            if (mMakeupLibHandle > 0) {
                JdArMakeup.applyMakeup(mMakeupLibHandle, type, enable, style);
            }
        }
    }

    /**
     * Each constructor sets only one route. The Lua constructor leaves the handle at -1, and the
     * handle constructor leaves the controller null.
     */
    public MakeupHelper(LuaController luaController) {
        mLuaController = luaController;
    }

    public MakeupHelper(int libHandle) {
        mMakeupLibHandle = libHandle;
    }
}
