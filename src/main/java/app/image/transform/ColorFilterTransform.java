/*
 * Repaints every visible pixel of a bitmap with one colour while keeping the source's alpha,
 * drawing into a bitmap of the same size taken from Glide's pool. The colour alone decides
 * equality, the hash and the cache key.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.security.MessageDigest;

public class ColorFilterTransform extends BitmapTransform {

    public static final int VERSION = 1;
    public static final String CACHE_ID = "jp.wasabeef.glide.transformations.ColorFilterTransformation" + "." + VERSION;

    public int color;

    public ColorFilterTransform(int color) {
        this.color = color;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((CACHE_ID + color).getBytes(Key.CHARSET));
    }

    @Override
    public Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // create a mutable mainBitmap
        Bitmap bitmap = pool.get(
                toTransform.getWidth(), toTransform.getHeight(), toTransform.getConfig() != null ? toTransform.getConfig() : Bitmap.Config.ARGB_8888);

        copyDensity(toTransform, bitmap);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // SRC_ATOP puts the colour only where the source has pixels, so transparent areas stay
        // transparent and opaque ones take the colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(toTransform, 0, 0, paint);

        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ColorFilterTransform && ((ColorFilterTransform) o).color == color;
    }

    @Override
    public int hashCode() {
        // Equal colours give equal hashes; the multiply may overflow, which only changes the hash
        // value.
        return 705373712 + color * 10;
    }

    @Override
    public String toString() {
        return "ColorFilterTransformation(color=" + color + ")";
    }
}
