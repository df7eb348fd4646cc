// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the GPU green-screen
// helper. No keying shader runs on this host, so a frame passes through with its own texture.
package com.jd.libareffects.greenscreen;

import android.content.Context;

import com.jd.arvrlib.facetracker.FaceDetect;
import com.jd.libareffects.ThreadPoolObject;
import com.jd.libareffects.lua.LuaController;

public class NewGreenSegHelper extends BaseGreenSegHelper {

    public NewGreenSegHelper(Context context, FaceDetect faceDetect, ThreadPoolObject threadPoolObject) {
        super(context, faceDetect, threadPoolObject);
    }

    /** Returns the texture to render next. */
    public int drawFrame(int textureId) {
        return textureId;
    }

    @Override
    public void setGreenSegmentBg(String filename) {
        mGreenSegBgFile = filename;
    }

    @Override
    public void drawFrame(LuaController luaController, int cameraWidth, int cameraHeight) {
    }

    @Override
    public void drawFrame(int textureId, int cameraWidth, int cameraHeight) {
    }

    @Override
    public void processFrame(byte[] data, int cameraWidth, int cameraHeight, int previewOrientation, int cameraID) {
    }

    @Override
    public void setGreenSegSimilarity(float similarity) {
        if (similarity >= 0 && similarity <= 1) {
            mGreenSegSimilarity = similarity;
        }
    }

    @Override
    public boolean getGreenSegmentStatus() {
        return mGreenSegEnable;
    }

    @Override
    public void greenSegmentOn(boolean enable) {
        mGreenSegEnable = enable;
    }

    @Override
    public void release() {
        mGreenSegEnable = false;
    }
}
