// Stand-in for the JD AR effects SDK (com.jd.libareffects; not available): keeps the watermark and
// its mix for the renderer; no renderer runs on this host, so nothing is drawn.
package com.jd.libareffects;

import android.content.Context;
import android.graphics.Bitmap;

import com.jd.libareffects.lua.LuaController;

public class WaterMarkHelper {
    public Context mContext;
    public Bitmap mWaterMark;
    public int mWidth;
    public int mHeight;
    public int mColor;
    public int mPadding;
    public float mMix;

    public WaterMarkHelper(Context context) {
        this.mContext = context;
    }

    public void setWaterMark(Bitmap bitmap, int width, int height, int color, int padding) {
        mWaterMark = bitmap;
        mWidth = width;
        mHeight = height;
        mColor = color;
        mPadding = padding;
    }

    public void setWaterMarkMix(float mix, LuaController luaController) {
        mMix = mix;
    }

    public void drawFrame(LuaController luaController) {
    }

    public void release() {
        mWaterMark = null;
    }
}
