/*
 * Repaints a bitmap in one solid color over its opaque pixels by drawing it through a SRC_ATOP
 * color filter into a pooled bitmap of the same size. The color alone drives equals, hashCode and
 * the disk cache key.
 */
package com.jd.galnoto.util.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * Transforms an image, filling it with the given {@link android.graphics.Color},
 * using {@link PorterDuff.Mode#SRC_ATOP} so that transparent areas will remain transparent.
 */
public class ColorFilterTransformation extends BitmapTransformation {

    private static final int VERSION = 1;
    private static final String ID = "jp.wasabeef.glide.transformations.ColorFilterTransformation."
            + VERSION;

    private int color;

    public ColorFilterTransformation(int color) {
        this.color = color;
    }

    @Override
    protected Bitmap transform(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap bitmap, int outWidth,
                               int outHeight) {
        // Reuses the source's config and falls back to ARGB_8888 when getConfig() reports none.
        Bitmap bmp = pool.get(bitmap.getWidth(), bitmap.getHeight(),
                bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888);
        prepareTarget(bitmap, bmp);

        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        // Drawing at 0,0 without scaling fills the target one-to-one, since both bitmaps share the
        // source's dimensions.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bmp;
    }

    @Override
    public String toString() {
        return "ColorFilterTransformation(color=" + color + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransformation && ((ColorFilterTransformation) o).color == color;
    }

    @Override
    public int hashCode() {
        // Opaque colors are negative ints; 0xFFFF0000 is -65536, so the hash adds -655360 to ID's
        // hash.
        return ID.hashCode() + color * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The color is appended as signed decimal, so opaque red adds "-65536" to ID.
        messageDigest.update((ID + color).getBytes(b));
    }
}
