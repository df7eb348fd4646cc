// Stand-in for the JD AR makeup engine (com.jd.jdfacetracker, a native library; not available): no native
// renderer runs on this host, so loadLibrary reports false and the render manager stays uninitialised.
package com.jd.jdfacetracker;

import android.content.res.AssetManager;
import android.util.Base64;

import com.jd.aibdp.jface.bean.FaceInfo;

public class JdArMakeup {

    public static boolean loadLibrary() {
        return false;
    }

    /** Text form of the packed face data for the Lua bridge. */
    public static String encode(byte[] data, int length) {
        return Base64.encodeToString(data, 0, length, Base64.NO_WRAP);
    }

    public static int init(Object loader, String loadMethod, int width, int height) {
        return -1;
    }

    public static void uninit(int handle) {
    }

    public static void registerImageLoader(Object loader, String loadMethod, int width, int height) {
    }

    public static int arAnimationCreate(AssetManager assetManager) {
        return -1;
    }

    public static void applyExtendRender(int handle, int extendHandle, int type) {
    }

    public static void setCallback(int handle, Object callback) {
    }

    public static void applyMakeup(int handle, int type, boolean enable, String style) {
    }

    public static void setInputTexture(int handle, int textureId) {
    }

    public static void setRenderTarget(int handle, int textureId, int width, int height) {
    }

    public static void setScreenDirection(int handle, int direction) {
    }

    public static void switchCamera(int handle, int front) {
    }

    public static void updateMultiFaceFeaturePoints(int handle, FaceInfo[] faces) {
    }

    public static void onDraw(int handle, int width, int height, float[] rotateMat) {
    }

    public static void updateMaskID(int textureId, int maskTextureId, int width, int height) {
    }

    public static void updateBackground(int textureId, int backgroundTextureId, int width, int height) {
    }
}
