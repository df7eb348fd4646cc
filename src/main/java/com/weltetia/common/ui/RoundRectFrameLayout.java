/*
 * Rounds the corners of each child as the layout draws it, with a separate radius per corner taken
 * from layout attributes. After a child draws normally, drawChild paints the child's bounds as an
 * opaque rounded-rectangle mask into a pooled bitmap. It then composites that mask over the canvas
 * with DST_IN, which keeps canvas pixels only inside the mask.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.jd.lib.un.basewidget.R;
import com.weltetia.common.bitmap.pool.BitmapPool;

public class RoundRectFrameLayout extends FrameLayout {

  private float radiusTopLeft = 0;
  private float radiusTopRight = 0;
  private float radiusBottomLeft = 0;
  private float radiusBottomRight = 0;
  /**
   * Laid out as x and y radius pairs in the order Path.addRoundRect expects: top-left, top-right,
   * bottom-right, bottom-left; each pair repeats one value, so the corners are circular.
   */
  private float[] radii = new float[8];

  Path clipPath = new Path();
  Paint clipPaint = new Paint();
  private RectF rect = new RectF();

  public RoundRectFrameLayout(@NonNull Context context) {
    this(context, null);
  }

  public RoundRectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundRectFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
    initPaint();
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectFrameLayout);
    // Pixel sizes that default to 0, which leaves that corner square.
    radiusTopLeft = typedArray.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_roundRadiusTopLeft, 0);
    radiusTopRight = typedArray.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_roundRadiusTopRight, 0);
    radiusBottomLeft = typedArray.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_roundRadiusBottomLeft, 0);
    radiusBottomRight = typedArray.getDimensionPixelSize(R.styleable.RoundRectFrameLayout_roundRadiusBottomRight, 0);

    radii[0] = radiusTopLeft;
    radii[1] = radiusTopLeft;
    radii[2] = radiusTopRight;
    radii[3] = radiusTopRight;

    radii[4] = radiusBottomRight;
    radii[5] = radiusBottomRight;
    radii[6] = radiusBottomLeft;
    radii[7] = radiusBottomLeft;

    typedArray.recycle();
  }

  private void initPaint() {
    // Anti-aliasing softens the mask's curved edges; the colour only needs to be opaque, since
    // DST_IN uses the mask's alpha.
    clipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    clipPaint.setColor(0xFF000000);
    clipPaint.setStyle(Paint.Style.FILL);
    clipPaint.setFilterBitmap(true);
    clipPaint.setDither(true);
  }

  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    super.drawChild(canvas, child, drawingTime);

    clipPath.reset();
    rect.left = child.getLeft();
    rect.top = child.getTop();
    rect.right = child.getRight();
    rect.bottom = child.getBottom();

    clipPath.addRoundRect(rect, radii, Path.Direction.CW);
    // Sized to the whole layout so that, drawn at 0,0, the mask lines up with the child bounds,
    // which are relative to this layout.
    Bitmap bitmap = BitmapPool.obtain(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
    Canvas layoutCanvas = new Canvas(bitmap);
    layoutCanvas.drawPath(clipPath, clipPaint);

    // 取当前图像和目标图像的相交部分显示
    clipPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    canvas.drawBitmap(bitmap, 0, 0, clipPaint);
    // Clearing the mode is needed because the next child's mask is drawn with this same paint,
    // which would otherwise apply DST_IN to the mask bitmap.
    clipPaint.setXfermode(null);

    BitmapPool.recycle(bitmap);
    return true;
  }
}
