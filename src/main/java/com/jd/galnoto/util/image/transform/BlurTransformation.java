/*
 * Blurs a bitmap by first drawing it into a smaller pooled bitmap, shrunk by the integer sampling
 * factor, then handing that copy to FastBlur with the configured radius. radius and sampling are
 * fixed at construction and drive equals, hashCode and the disk cache key, so two instances with
 * the same pair count as the same transformation.
 */
package com.jd.galnoto.util.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.jd.galnoto.util.image.FastBlur;

import java.security.MessageDigest;

/**
 * Blurs an image after scaling it down by the sampling factor.
 */
public class BlurTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID =
            "jp.wasabeef.glide.transformations.BlurTransformation." + VERSION;

    private static int DEFAULT_RADIUS = 25;
    private static int DEFAULT_SAMPLING = 1;

    private int radius;
    private int sampling;

    public BlurTransformation() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius) {
        this(radius, DEFAULT_SAMPLING);
    }

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }


    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Integer division: a 1000x600 source with sampling 4 gives 250x150, while sampling 0
        // throws ArithmeticException here.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bmp = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        prepareTarget(bitmap, bmp);

        Canvas canvas = new Canvas(bmp);
        // Scaling the canvas by 1/sampling lets the full-size source be drawn at 0,0 and fill the
        // smaller bitmap, and bitmap filtering smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return FastBlur.blur(bmp, radius, true);
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransformation) {
            BlurTransformation other = (BlurTransformation) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With the defaults (25, 1) this is ID.hashCode() + 25010.
        return ID.hashCode() + radius * 1000 + sampling * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is ID followed by radius and sampling as decimal text with no separator, so the
        // defaults append "251".
        messageDigest.update((ID + radius + sampling).getBytes(b));
    }
}
