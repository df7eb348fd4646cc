// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): the state shared by the
// green-screen helpers (mask and background textures, similarity, on/off) and the calls the render
// manager makes on them.
package com.jd.libareffects.greenscreen;

import android.content.Context;

import com.jd.arvrlib.facetracker.FaceDetect;
import com.jd.arvrlib.facetracker.bean.GreenSegmentInfo;
import com.jd.libareffects.ThreadPoolObject;
import com.jd.libareffects.lua.LuaController;

public abstract class BaseGreenSegHelper {
    public Context mContext;
    public FaceDetect mFaceDetect;
    public ThreadPoolObject mThreadPoolObject;

    public int mWidth;
    public int mHeight;
    public int mGsTextureId = -1;
    public int mGreenMuskTextureId = -1;
    public GreenSegmentInfo mGreenSegmentInfo;
    public boolean mGreenSegEnable = false;
    public float mGreenSegSimilarity = 0.5f;
    public String mGreenSegBgFile;

    public BaseGreenSegHelper(Context context, FaceDetect faceDetect, ThreadPoolObject threadPoolObject) {
        this.mContext = context;
        this.mFaceDetect = faceDetect;
        this.mThreadPoolObject = threadPoolObject;
    }

    public void init(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public abstract void setGreenSegmentBg(String filename);

    public abstract void drawFrame(LuaController luaController, int cameraWidth, int cameraHeight);

    public abstract void drawFrame(int textureId, int cameraWidth, int cameraHeight);

    public abstract void processFrame(byte[] data, int cameraWidth, int cameraHeight, int previewOrientation, int cameraID);

    public abstract void setGreenSegSimilarity(float similarity);

    public abstract boolean getGreenSegmentStatus();

    public abstract void greenSegmentOn(boolean enable);

    public abstract void release();
}
