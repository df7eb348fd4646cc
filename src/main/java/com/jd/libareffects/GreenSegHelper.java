/*
 * Replaces a green-screen background. While the feature is on, processFrame segments each camera
 * frame through FaceDetect and keeps the result in the inherited mGreenSegmentInfo. Each drawFrame
 * uploads that result's mask bytes as a 360x640 alpha texture. It then passes the mask texture and
 * the background texture either to the Lua controller as JSON commands or to JdArMakeup for a
 * given texture id. setGreenSegmentBg draws the background image into its own texture and
 * remembers the file, so greenSegmentOn(true) can reload it.
 */
package com.jd.libareffects;

import android.content.Context;
import android.opengl.GLES20;

import com.jd.arvrlib.facetracker.FaceDetect;
import com.jd.jdfacetracker.JdArMakeup;
import com.jd.galrelix.GLTools;
import com.jd.virtualengine.lib.utils.Logger;
import com.jd.libareffects.greenscreen.BaseGreenSegHelper;
import com.jd.libareffects.lua.LuaController;

import java.nio.ByteBuffer;

/**
 * 绿幕换背景功能辅助类
 */
public class GreenSegHelper extends BaseGreenSegHelper {

    // 绿幕处理是否完成
    public boolean mGreenSegFinished = false;
    public Object mGreenSync = new Object();


    public GreenSegHelper(Context context, FaceDetect faceDetect, ThreadPoolObject threadPoolObject) {
        super(context, faceDetect, threadPoolObject);
    }

    /**
     * 生成绿幕融合结果texture id
     */
    private void drawGreenSegmentMusk(byte[] data, int maskWidth, int maskHeight) {
        // The mask texture is created on first use (id -1) and reused afterward. The GL calls need
        // a current GL context on the calling thread.
        try {
            //初始化
            if (mGreenMuskTextureId == -1) {
                mGreenMuskTextureId = GLTools.generateTexture();
            }
            // With GL_ALPHA and unsigned bytes there is one byte per pixel, so data needs at least
            // maskWidth*maskHeight bytes, for example 360*640 = 230400.
            ByteBuffer byteBuffer = ByteBuffer.wrap(data);
            //抠像，前景
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mGreenMuskTextureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_ALPHA, maskWidth, maskHeight, 0, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        } catch (Throwable e) {
            Logger.e("drawGreenSegmentMusk()e=" + e.toString());
        }
    }

    /**
     * 对当前帧做绿幕分割，结果保存在mGreenSegmentInfo
     *
     * @param data
     * @param cameraWidth
     * @param cameraHeight
     */
    private void greenSegProcess(final byte[] data, final int cameraWidth, final int cameraHeight, final int orientation, final int cameraID) {
        // Overwrites the previous result each frame. The latest segmentation is what the next
        // drawFrame uses.
        mGreenSegmentInfo = mFaceDetect.greenSegment(mGreenSegSimilarity, data, cameraWidth, cameraHeight, cameraID);
    }

    @Override
    public void setGreenSegmentBg(String filename) {
        try {
            Logger.d("setGreenSegmentBg()filename=" + filename);
            // A null filename keeps whatever background texture is already loaded.
            if (filename == null)
                return;
            if (mGsTextureId == -1) {
                mGsTextureId = GLTools.generateTexture();
            }
            //绿幕背景
            GLTools.drawFile2Texture(mContext, filename, mGsTextureId, true);
            // The filename is recorded only after drawing succeeds. If drawing throws, the old
            // name stays for greenSegmentOn to reload.
            mGreenSegBgFile = filename;
        } catch (Throwable e) {
            Logger.e(e.toString());
        }
    }

    /**
     * 绘制绿幕处理后贴图
     */
    @Override
    public void drawFrame(LuaController luaController, final int cameraWidth, final int cameraHeight) {
        if (mGreenSegEnable && mGreenSegmentInfo != null && luaController != null) {
            // The mask is always uploaded as 360x640, while the background command gets the camera
            // size.
            drawGreenSegmentMusk(mGreenSegmentInfo.data, 360, 640);
            luaController.callFunc("{\"funcName\":\"updateMaskID\", \"params\":{\"textureID\": " + mGreenMuskTextureId +
                    ",\"width\": 360,\"height\": 640}}");
            luaController.callFunc("{\"funcName\":\"updateBackground\", \"params\":{\"textureID\": " + mGsTextureId +
                    ",\"width\": " + cameraWidth + ",\"height\": " + cameraHeight + "}}");
        }
    }

    /**
     * 每帧处理
     */
    @Override
    public void processFrame(final byte[] data, final int cameraWidth, final int cameraHeight, final int previewOrientation, final int cameraID) {
        if (mGreenSegEnable) {
            greenSegProcess(data, cameraWidth, cameraHeight, previewOrientation, cameraID);
        }
    }

    @Override
    public void setGreenSegSimilarity(float similarity) {
        // Values outside 0 to 1 are silently ignored. For example, 1.5 leaves the previous
        // similarity in place.
        if (similarity >= 0 && similarity <= 1) {
            mGreenSegSimilarity = similarity;
        }
    }

    /**
     * 获取绿幕状态，true开启，false关闭
     */
    @Override
    public boolean getGreenSegmentStatus() {
        return mGreenSegEnable;
    }

    /**
     * 开关绿幕换背景功能
     *
     * @param enable true:开启，false:关闭
     */
    @Override
    public void greenSegmentOn(boolean enable) {
        Logger.d("greenSegmentOn()flag=" + enable);
        mGreenSegEnable = enable;
        // Reloads the last background file into the texture each time the feature is switched on.
        // When the stored name is null, setGreenSegmentBg returns without drawing.
        if (enable) {
            setGreenSegmentBg(mGreenSegBgFile);
        }
    }

    @Override
    public void release() {
        // Both ids are reset to -1 after deletion, so the next upload or background load creates
        // new textures.
        GLES20.glDeleteTextures(1, new int[]{mGsTextureId}, 0);
        mGsTextureId = -1;
        GLES20.glDeleteTextures(1, new int[]{mGreenMuskTextureId}, 0);
        mGreenMuskTextureId = -1;
        mGreenSegFinished = false;
    }

    @Override
    public void drawFrame(int textureId, int cameraWidth, int cameraHeight) {
        // Needs a target texture id of at least 0, plus a segmentation result from processFrame.
        if (mGreenSegEnable && mGreenSegmentInfo != null && textureId > -1) {
            drawGreenSegmentMusk(mGreenSegmentInfo.data, 360, 640);
            JdArMakeup.updateMaskID(textureId, mGreenMuskTextureId, 360, 640);
            JdArMakeup.updateBackground(textureId, mGsTextureId, cameraWidth, cameraHeight);
        }
    }
}
