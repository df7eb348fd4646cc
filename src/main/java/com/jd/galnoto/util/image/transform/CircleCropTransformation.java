/*
 * Cuts the centered square out of a bitmap and paints it as a circle onto a pooled bitmap of that
 * square's size, optionally stroking a border ring just inside the edge. The two constructors
 * differ only in border color, gray in the first. Border width is always 2 pixels when a border is
 * requested, and neither the paint nor the width is set otherwise.
 */
package com.jd.galnoto.util.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Crops an image to a circle, optionally drawing a border around it.
 */
public class CircleCropTransformation extends BitmapTransformation {

    /**
     * 圆角是否显示边框
     */
    private final boolean hasBorder;
    /**
     * 圆角边框宽度
     */
    private float borderWidth;
    /**
     * 圆角边框画笔
     */
    private Paint borderPaint;

    public CircleCropTransformation(Context context, boolean hasBorder) {
        super(context);
        this.hasBorder = hasBorder;
        if (hasBorder) {
            borderWidth = 2.0f;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            // 边框颜色
            borderPaint.setColor(Color.GRAY);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    public CircleCropTransformation(Context context, boolean hasBorder, int borderColor) {
        super(context);
        this.hasBorder = hasBorder;
        if (hasBorder) {
            borderWidth = 2.0f;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            // 边框颜色
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used, because the result size comes only from the
        // source's shorter side.
        return cropCircle(pool, toTransform);
    }


    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    private Bitmap cropCircle(BitmapPool pool, Bitmap source) {
        if (source == null) return null;

        // create a square crop of the source
        int size = Math.min(source.getWidth(), source.getHeight());

        // The offsets center the square: a 400x300 source gives size 300, x 50, y 0.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap dest = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // The pool may hand back null, in which case a fresh ARGB_8888 bitmap of the same size is
        // created.
        if (dest == null) {
            dest = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        // draw the circle
        Canvas canvas = new Canvas(dest);
        Paint paint = new Paint();
        // The shader maps the squared bitmap one-to-one onto the canvas, so the circle filled with
        // this paint shows the square's pixels.
        BitmapShader shader = new BitmapShader(squared, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // 绘制边框
        if (hasBorder && borderPaint != null) {
            // A stroke is centered on its path, so shrinking the radius by half the width keeps
            // the ring inside the bitmap: size 300 gives r 150 and a ring from 148 to 150.
            canvas.drawCircle(r, r, r - borderWidth / 2, borderPaint);
        }
        return dest;
    }
}
