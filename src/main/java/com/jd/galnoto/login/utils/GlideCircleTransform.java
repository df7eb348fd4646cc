/*
 * A Glide bitmap transformation that crops an image to its centered square and paints it as a
 * circle, optionally with a stroked ring. The constructors set up the border paint once, and
 * transform delegates to circleCrop. equals, hashCode and updateDiskCacheKey all derive from
 * useBorder and the border color. Because of this, Glide treats transforms with matching values as
 * the same when caching results.
 */
package com.jd.galnoto.login.utils;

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

public class GlideCircleTransform extends BitmapTransformation {
  private float mBorderWidth;
  private Paint mBorderPaint;
  private final boolean useBorder;
  /**
   * The border is a 2-pixel gray stroke. The three-argument constructor below is identical except
   * that it takes the color.
   */
  public GlideCircleTransform(Context context,boolean useBorder) {
    super();
    this.useBorder = useBorder;
    if (useBorder){
      mBorderWidth = 2f;
      mBorderPaint = new Paint();
      mBorderPaint.setDither(true);
      mBorderPaint.setAntiAlias(true);
      mBorderPaint.setColor(Color.GRAY);
      mBorderPaint.setStyle(Paint.Style.STROKE);
      mBorderPaint.setStrokeWidth(mBorderWidth);
    }

  }
  public GlideCircleTransform(Context context,boolean useBorder,int color) {
    super();
    this.useBorder = useBorder;
    if (useBorder){
      mBorderWidth = 2f;
      mBorderPaint = new Paint();
      mBorderPaint.setDither(true);
      mBorderPaint.setAntiAlias(true);
      mBorderPaint.setColor(color);
      mBorderPaint.setStyle(Paint.Style.STROKE);
      mBorderPaint.setStrokeWidth(mBorderWidth);
    }

  }
  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform,
      int outWidth, int outHeight) {
    // outWidth and outHeight are ignored, and the output side equals the source's shorter side.
    return circleCrop(pool, toTransform);
  }

  private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
    if (source == null) return null;

    // For example, a 300x200 source gives size 200, x 50 and y 0, trimming 50 pixels from the left
    // and right edges.
    int size = Math.min(source.getWidth(), source.getHeight());
    int x = (source.getWidth() - size) / 2;
    int y = (source.getHeight() - size) / 2;

    Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

    // Reuses a pooled bitmap of the right size if one is available, and otherwise allocates a new
    // one.
    Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    float r = size / 2f;
    canvas.drawCircle(r, r, r, paint);
    if (useBorder&&mBorderPaint!=null){
      // Insetting the radius by half the stroke width keeps the whole 2-pixel ring inside the
      // bitmap instead of clipping its outer half.
      canvas.drawCircle(r,r,r-mBorderWidth/2,mBorderPaint);
    }
    return result;
  }

  private static final String ID = "com.jd.galnoto.login.utils.GlideCircleTransform";

  private int borderColor() {
    // Without a border the color counts as 0, so two borderless transforms compare equal whatever
    // color was passed.
    return mBorderPaint != null ? mBorderPaint.getColor() : 0;
  }

  @Override public boolean equals(Object o) {
    if (!(o instanceof GlideCircleTransform)) return false;
    GlideCircleTransform other = (GlideCircleTransform) o;
    return useBorder == other.useBorder && borderColor() == other.borderColor();
  }

  @Override public int hashCode() {
    return (ID.hashCode() * 31 + (useBorder ? 1 : 0)) * 31 + borderColor();
  }

  @Override public void updateDiskCacheKey(MessageDigest messageDigest) {
    // This key string matches exactly when equals does, so a disk-cached result is shared only by
    // transforms with the same border settings.
    messageDigest.update((ID + useBorder + borderColor()).getBytes(Key.CHARSET));
  }
}
