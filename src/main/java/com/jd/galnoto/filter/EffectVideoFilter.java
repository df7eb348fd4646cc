/*
 * Owns the RenderManager that the other filters in this package configure through its protected
 * field, and runs it once per frame. onDrawTexture passes the input texture and one offscreen
 * texture to RenderManager.process, returning the offscreen texture on success or the input
 * texture on failure or when disabled. onInit initializes the RenderManager once and keeps its
 * input size current, and onSizeChange recreates the framebuffer and texture at the new size.
 * onDestroy releases the RenderManager and GL objects and resets the cached size.
 */
package com.jd.galnoto.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.bytedance.labcv.effectsdk.BytedEffectConstants;
import com.bytedance.labcv.effectsdk.RenderManager;
import com.jd.galnoto.filter.utils.OrientationSensor;

/**
 * 美颜处理器
 */
public class EffectVideoFilter extends BaseVideoFilter {
    protected final Context mApplicationContext;
    private final String modelDir;
    private final String licensePath;
    /**
     * One framebuffer with one texture; onDrawTexture uses only index 0.
     */
    private static final int FRAME_BUFFER_NUM = 1;
    /**
     * Last size given to RenderManager.setInputSize and passed to process; 0 means not yet set or
     * reset by onDestroy.
     */
    private int mImageWidth = 0;
    private int mImageHeight = 0;
    private int[] mFrameBuffers;
    private int[] mFrameBufferTextures;

    public EffectVideoFilter(Context context, String modelPath, String licensePath) {
        this.mApplicationContext = context;
        this.modelDir = modelPath;
        this.licensePath = licensePath;
    }

    /**
     * Created with the object but initialized only in onInit; the other filters call it directly
     * through this field.
     */
    protected final RenderManager mRenderManager = new RenderManager();

    @Override
    public void onInit(int width, int height) {
        // The guard makes repeated onInit calls, such as one from each filter sharing this one,
        // initialize the RenderManager only once.
        if (!isInit()) {
            super.onInit(width, height);
            mRenderManager.init(mApplicationContext, modelDir, licensePath);
        }
        // The input size is resent only when it changes; e.g. 720x1280 followed by 720x1280 again
        // sends nothing the second time.
        if (mImageWidth != width || mImageHeight != height) {
            mRenderManager.setInputSize( width, height);
            mImageWidth = width;
            mImageHeight = height;
        }
    }


    @Override
    public void onSizeChange(int imageWidth, int imageHeight, int rotation, boolean mirrorHorizontal, boolean mirrorVertical) {
        // Before init nothing is allocated or recorded, so a size change that arrives first leaves
        // the framebuffer unallocated.
        if (isInit()) {
            initFrameBuffers(imageWidth, imageHeight);
            mRenderManager.setInputSize( imageWidth, imageHeight);
            mImageWidth = imageWidth;
            mImageHeight = imageHeight;
        }
    }

    @Override
    public void onDestroy() {
        if (!isInit()) {
            return;
        }
        // The size is zeroed so a later onInit resends setInputSize.
        mRenderManager.release();
        destroyFrameBuffers();
        mImageWidth = 0;
        mImageHeight = 0;
        super.onDestroy();
    }

    @Override
    public int onDrawTexture(int texId, int width, int height, int orientation, boolean isFront) {
        runPendingOnDrawTasks();
        if (isEnable()) {
            // Rotation comes from OrientationSensor, with isFront passed to it; the orientation
            // argument is not used.
            final BytedEffectConstants.Rotation rotation = OrientationSensor.getOrientation(isFront);
            // mFrameBufferTextures is allocated only by onSizeChange, so that must have run after
            // onInit before an enabled frame is drawn; the processed image is written to texture
            // 0.
            if (mRenderManager.process( texId, mFrameBufferTextures[0], mImageWidth, mImageHeight, rotation)) {
                return mFrameBufferTextures[0];
            }
            return texId;
        }
        return texId;
    }

    @Override
    public void setEnable(final boolean enable) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                setEnableInternal(enable);
            }
        });
    }

    private void initFrameBuffers(int width, int height) {
        // destroyFrameBuffers nulls both arrays, so the null check below always passes and every
        // call recreates the objects at the new size.
        destroyFrameBuffers();

        if (mFrameBuffers == null)
        {
            mFrameBuffers = new int[FRAME_BUFFER_NUM];
            mFrameBufferTextures = new int[FRAME_BUFFER_NUM];

            GLES20.glGenFramebuffers(FRAME_BUFFER_NUM, mFrameBuffers, 0);
            GLES20.glGenTextures(FRAME_BUFFER_NUM, mFrameBufferTextures, 0);

            for (int i = 0; i < FRAME_BUFFER_NUM; i++) {
                bindFrameBuffer(mFrameBufferTextures[i], mFrameBuffers[i], width, height);
            }
        }
    }

    private void destroyFrameBuffers() {

        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(FRAME_BUFFER_NUM, mFrameBufferTextures, 0);
            mFrameBufferTextures = null;
        }

        if (mFrameBuffers != null) {
            GLES20.glDeleteFramebuffers(FRAME_BUFFER_NUM, mFrameBuffers, 0);
            mFrameBuffers = null;
        }
    }

    private void bindFrameBuffer(int textureId, int frameBuffer, int width, int height) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        // Allocates RGBA storage at the given size with no initial data, for process to use as its
        // output.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA,
                width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);//线性插值放大算法
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);//线性插值缩小算法
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);//实现纹理坐标S超出范围时，沿边缘拉伸
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);//实现纹理T坐标超出范围时，沿边缘拉伸

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER,
                GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);//与纹理绑定

        // Unbinds both objects so GL state is back at the defaults for whatever draws next.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private void setEnableInternal(boolean enable) {
        super.setEnable(enable);
    }
}
