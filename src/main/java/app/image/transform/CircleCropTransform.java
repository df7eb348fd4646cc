/*
 * Crops the centred square of a bitmap and paints it into a circle of the same size, with an
 * optional anti-aliased stroke around the edge. It plugs into Glide through BitmapTransformation,
 * and only whether there is a border and its colour set equality, the hash and the disk-cache key.
 */
package app.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleCropTransform extends BitmapTransformation {

    public final boolean hasBorder;
    public Paint borderPaint;
    public float borderWidth;

    /**
     * Draws a two-pixel grey border when hasBorder is true, and no border paint at all otherwise.
     */
    public CircleCropTransform(Context context, boolean hasBorder) {
        this.hasBorder = hasBorder;
        if (hasBorder) {
            this.borderWidth = 2;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(Color.GRAY);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    /**
     * Same as the other constructor, but the two-pixel border uses the given colour.
     */
    public CircleCropTransform(Context context, boolean hasBorder, int borderColor) {
        this.hasBorder = hasBorder;
        if (hasBorder) {
            this.borderWidth = 2;
            borderPaint = new Paint();
            borderPaint.setDither(true);
            borderPaint.setAntiAlias(true);
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
        }
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is ignored; the circle's diameter is always the source's
        // shorter side.
        return createCircle(pool, toTransform);
    }

    // Crops the centered square and draws it as a circle, with an optional border.
    private Bitmap createCircle(BitmapPool pool, Bitmap toTransform) {

        if (toTransform == null) {
            return null;
        }

        // For a 300x200 source, size is 200, x is (300-200)/2 = 50 and y is 0, so the middle
        // 200x200 square is used.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);

        // Falls back to a new ARGB_8888 bitmap if the pool gives none.
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader fills the circle with the squared pixels; CLAMP only matters at the edges,
        // since the square exactly matches the circle's bounding box.
        BitmapShader shader = new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);

        if (null != borderPaint && hasBorder) {
            // The stroke is centred on its path, so pulling the radius in by half the border width
            // keeps it inside the bitmap: size 200 with width 2 puts it at radius 99, covering 98
            // to 100.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2, borderPaint);
        }

        return result;
    }

    private static final String ID = "app.image.transform.CircleCropTransform";

    private int borderColor() {
        // Borderless instances have no paint and report 0, so they all compare equal and share one
        // cache key.
        return borderPaint != null ? borderPaint.getColor() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CircleCropTransform)) return false;
        CircleCropTransform other = (CircleCropTransform) o;
        return hasBorder == other.hasBorder && borderColor() == other.borderColor();
    }

    @Override
    public int hashCode() {
        // Mixes the id, the border flag and the colour with factor 31, matching the fields
        // compared in equals.
        return (ID.hashCode() * 31 + (hasBorder ? 1 : 0)) * 31 + borderColor();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + hasBorder + borderColor()).getBytes(Key.CHARSET));
    }
}
