/*
 * Scales a bitmap down by an integer sampling factor, then blurs the smaller copy with a radius;
 * the base transform wraps the result as Glide's output. Radius and sampling drive equality,
 * hashing and the disk-cache key together, so two instances with the same pair share cached
 * results.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.image.blur.StackBlur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

/**
 * Scales the bitmap down by the sampling factor and blurs it with the given radius.
 */
public class BlurTransform extends BitmapTransform {

    public static final int VERSION = 1;
    public static final String CACHE_ID = "jp.wasabeef.glide.transformations.BlurTransformation" + "." + VERSION;

    public static int DEFAULT_RADIUS = 25;
    public static int DEFAULT_SAMPLING = 1;

    public int radius;
    public int sampling;


    public BlurTransform() {
        this(DEFAULT_RADIUS, DEFAULT_SAMPLING);
    }

    public BlurTransform(int radius) {
        this(radius, DEFAULT_SAMPLING);
    }

    public BlurTransform(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The cache id, which carries VERSION, is followed directly by both numbers, e.g. radius
        // 25 and sampling 1 append "251".
        String data = CACHE_ID + radius + sampling;
        messageDigest.update(data.getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // Sampling must be at least 1; a 1000x400 source with sampling 4 yields a 250x100 pooled
        // bitmap, while outWidth and outHeight are ignored.
        int scaledWidth = width / sampling;
        int scaledHeight = height / sampling;

        Bitmap bitmap = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);

        copyDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by 1/sampling shrinks the full-size source to fit the smaller bitmap,
        // and the bitmap-filter flag smooths that downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return StackBlur.stackBlur(bitmap, radius, true);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BlurTransform) {
            BlurTransform other = (BlurTransform) o;
            return other.radius == radius && other.sampling == sampling;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Equal pairs give equal hashes; radius 25 and sampling 1 give 737513610 + 25000 + 10 =
        // 737538620.
        return 737513610 + radius * 1000 + sampling * 10;
    }

    @Override
    public String toString() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
