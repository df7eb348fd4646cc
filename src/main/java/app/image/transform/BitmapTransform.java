package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.util.Util;

import java.security.MessageDigest;

/**
 * Base transformation for {@link Bitmap}s.
 * <p/>
 * Takes the intermediate {@link Bitmap} from the
 * {@link BitmapPool} and returns the original resource
 * when the transformation returns the input object itself.
 */
public abstract class BitmapTransform implements Transformation<Bitmap> {

    /**
     * Copies Density from Bitmap {@code from} to {@code to}.
     *
     * @param from Source {@link Bitmap}.
     * @param to   Destination {@link Bitmap}.
     */
    public void copyDensity(@NonNull Bitmap from, @NonNull Bitmap to) {
        to.setDensity(from.getDensity());
    }

    @Override
    public abstract void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    public abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform,
                                           int outWidth, int outHeight);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    @NonNull
    public final Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        // The size check runs before anything is fetched, so an invalid size fails here without
        // touching the pool or the resource.
        if (!Util.isValidDimensions(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: "
                    + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool pool = com.bumptech.glide.Glide.get(context).getBitmapPool();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE for either dimension means "keep the source size", e.g. outWidth
        // MIN_VALUE on a 640 wide bitmap gives targetWidth 640.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        // The application context is passed on, not the caller's.
        Bitmap transformed = transformBitmap(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);
        final Resource<Bitmap> result;
        // When the subclass returns the input bitmap itself, no new bitmap exists, so the incoming
        // resource is returned unchanged instead of being wrapped a second time.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = BitmapResource.obtain(transformed, pool);
        }
        return result;
    }
}
