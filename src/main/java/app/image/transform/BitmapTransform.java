package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;

import b.b.h0;

import g.d.a.p.n_2;
import g.d.a.p.p.a0.e_2;
import g.d.a.p.p.v;
import g.d.a.p.r.d.g_2;
import g.d.a.v.m_2;

import java.security.MessageDigest;

/**
 * Base transformation for {@link Bitmap}s.
 * <p/>
 * Takes the intermediate {@link Bitmap} from the
 * {@link g.d.a.p.p.a0.e_2 BitmapPool} and returns the original resource
 * when the transformation returns the input object itself.
 */
public abstract class BitmapTransform implements n_2<Bitmap> {

    /**
     * Copies Density from Bitmap {@code from} to {@code to}.
     *
     * @param from Source {@link Bitmap}.
     * @param to   Destination {@link Bitmap}.
     */
    public void copyDensity(@h0 Bitmap from, @h0 Bitmap to) {
        to.setDensity(from.getDensity());
    }

    @Override
    public abstract void a(@h0 MessageDigest messageDigest);

    public abstract Bitmap transformBitmap(@h0 Context context, @h0 e_2 pool, @h0 Bitmap toTransform,
                                           int outWidth, int outHeight);

    @Override
    public abstract boolean equals(Object o);

    @Override
    public abstract int hashCode();

    @Override
    @h0
    public final v<Bitmap> b(@h0 Context context, @h0 v<Bitmap> resource, int outWidth, int outHeight) {
        // The size check runs before anything is fetched, so an invalid size fails here without
        // touching the pool or the resource.
        if (!m_2.v(outWidth, outHeight)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth + " or height: "
                    + outHeight + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        e_2 pool = g.d.a.b_2.d(context).g();
        Bitmap toTransform = resource.get();
        // Integer.MIN_VALUE for either dimension means "keep the source size", e.g. outWidth
        // MIN_VALUE on a 640 wide bitmap gives targetWidth 640.
        int targetWidth = outWidth == Integer.MIN_VALUE ? toTransform.getWidth() : outWidth;
        int targetHeight = outHeight == Integer.MIN_VALUE ? toTransform.getHeight() : outHeight;
        // The application context is passed on, not the caller's.
        Bitmap transformed = transformBitmap(context.getApplicationContext(), pool, toTransform, targetWidth, targetHeight);
        final v<Bitmap> result;
        // When the subclass returns the input bitmap itself, no new bitmap exists, so the incoming
        // resource is returned unchanged instead of being wrapped a second time.
        if (toTransform.equals(transformed)) {
            result = resource;
        } else {
            result = g_2.d(transformed, pool);
        }
        return result;
    }
}
