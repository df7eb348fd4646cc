/*
 * Draws its input through the normal filter pass, then overlays a bitmap sticker on top with alpha
 * blending, using a second plain filter. The sticker texture upload and any cube or
 * texture-coordinate changes are queued with runOnDraw, so they run on the draw thread before the
 * next frame. The uploaded texture id is kept so it can be deleted when it is replaced or the
 * filter is destroyed.
 */
package com.jd.videocore.gpufilter.basefilter.gpuimage;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.jd.videocore.gpufilter.basefilter.GPUImageFilter;
import com.jd.videocore.gpufilter.utils.OpenGlUtils;
import com.jd.videocore.gpufilter.utils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GPUImageStickerFilter extends GPUImageFilter {
    /**
     * -1 means no sticker, and onDrawArraysAfter then draws nothing extra.
     */
    private int mFilterSourceTexture2 = -1;
    // Last texture uploaded on the draw thread, kept so it can be deleted when replaced.
    private int mLoadedTexture = -1;
    private GPUImageFilter mSticker;
    private final FloatBuffer mStickerCubeBuffer;
    private final FloatBuffer mStickerTextureBuffer;

    public GPUImageStickerFilter() {
        mSticker = new GPUImageFilter();
        // The buffers use 4 bytes per float in native order and are allocated directly, as the GL
        // vertex-attribute calls require. Their capacity is fixed by the default arrays.
        mStickerCubeBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.CUBE.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mStickerCubeBuffer.put(TextureRotationUtil.CUBE).position(0);

        mStickerTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        mStickerTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
    }

    @Override
    protected void onDrawArraysAfter() {
        // Blending is switched on only around the sticker draw, so the base pass stays opaque.
        // SRC_ALPHA/ONE_MINUS_SRC_ALPHA lets transparent sticker pixels show the frame beneath.
        if (mSticker != null && mFilterSourceTexture2 != -1) {
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            mSticker.onDrawFrame(mFilterSourceTexture2, mStickerCubeBuffer, mStickerTextureBuffer);
            GLES20.glDisable(GLES20.GL_BLEND);
        }
    }

    @Override
    public void onDisplaySizeChanged(final int width, final int height) {
        super.onDisplaySizeChanged(width, height);
        if (mSticker != null) {
            mSticker.onDisplaySizeChanged(width, height);
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The sticker's own program is compiled only after the parent has initialised on the GL
        // context.
        mSticker.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSticker.destroy();
        GLES20.glDeleteTextures(1, new int[]{
                mLoadedTexture
        }, 0);
        mLoadedTexture = -1;
        mFilterSourceTexture2 = -1;
    }

    public void setBitmap(final Bitmap bitmap,final boolean recycled) {
        // The id is cleared at once, so the old sticker stops drawing even before the upload runs.
        // A null or recycled bitmap therefore just removes the sticker.
        mFilterSourceTexture2 = -1;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mFilterSourceTexture2 = -1;
                if (mLoadedTexture != -1) {
                    GLES20.glDeleteTextures(1, new int[]{mLoadedTexture}, 0);
                    mLoadedTexture = -1;
                }
                // This is checked again because the bitmap may be recycled between queueing and
                // the run on the draw thread.
                if (!bitmap.isRecycled()) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
                    mLoadedTexture = OpenGlUtils.loadTexture(bitmap, -1, recycled);
                    mFilterSourceTexture2 = mLoadedTexture;
                }
            }
        });
    }

    /**
     * The cube array must not be longer than the default cube, or the FloatBuffer put throws
     * BufferOverflowException.
     */
    public void setCube(final float[] cube) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                // clear resets the position and limit, so the new coordinates overwrite from index
                // 0.
                mStickerCubeBuffer.clear();
                mStickerCubeBuffer.put(cube).position(0);
            }
        });
    }

    /**
     * Same rule as setCube: the array length is bounded by the default texture-coordinate array.
     */
    public void setTexture(final float[] texture) {
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                mStickerTextureBuffer.clear();
                mStickerTextureBuffer.put(texture).position(0);
            }
        });
    }
}
