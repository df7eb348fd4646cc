/*
 * Draws its image cropped to a circle, with a stroked ring around it. Every image setter turns its
 * input into a Bitmap and calls updateShader. updateShader builds a clamped BitmapShader and sizes
 * the ring and inner circle from the view bounds and border width. updateMatrix then scales and
 * centers the bitmap to cover the inner circle. onSizeChanged repeats this for each new size,
 * onDraw paints two circles with the prepared paints, and calls made during the base constructor
 * are held back by the ready and pendingInit flags.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A circle Image view.
 *
 * @see android.widget.ImageView
 */
public class CircleImageView extends ImageView {

	/**
	 * Default stroke width.
     */
	public static final int DEFAULT_STROKE_WIDTH = 1;

	/**
	 * Default border width.
	 */
	public static final int DEFAULT_BORDER_WIDTH = 1;

    /**
     * Scale types.
     */
    public static final ScaleType SCALE_TYPE = ScaleType.FIT_XY;

    /**
     * Bitmap config.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * Default border color.
     */
    public static final int DEFAULT_BORDER_COLOR = Color.parseColor("#b5a5a5");

    /**
     * For a BitmapDrawable input this is the drawable's own bitmap, not a rendered copy.
     */
    public Bitmap bitmap;

    public BitmapShader shader;

    /**
     * Bitmap width.
     */
    public int bitmapWidth;

    /**
     * Bitmap height.
     */
    public int bitmapHeight;

    /**
     * Inner radius.
     */
    public float innerRadius;

    /**
     * Border radius.
     */
    public float borderRadius;

    /**
     * Inner rect.
     */
    public final RectF innerRect = new RectF();

    /**
     * VIew rect.
     */
    public final RectF viewRect = new RectF();

    /**
     * Shader matrix.
     */
    public final Matrix shaderMatrix = new Matrix();

    /**
     * Image paint.
     */
    public final Paint imagePaint = new Paint();

    /**
     * Border paint.
     */
    public final Paint borderPaint = new Paint();

    /**
     * Border color.
     */
    public int borderColor = DEFAULT_BORDER_COLOR;

    /**
     * Border width.
     */
    public int borderWidth = DEFAULT_BORDER_WIDTH;

    /**
     * Ready.
     */
    public boolean ready;

    /**
     * Pending init.
     */
    public boolean pendingInit;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Field initializers run only after super returns, and the base constructor may already set an
	 * image given in XML. At that point ready is still false, so updateShader only records
	 * pendingInit. ready and pendingInit have no initializers, which keeps that recorded value
	 * from being reset. The replay below runs with a zero size, and onSizeChanged recomputes with
	 * the real one.
	 */
	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        // Calls the base setter directly, because this class's setScaleType only validates and
        // never stores a value.
        super.setScaleType(SCALE_TYPE);

        ready = true;

        if (pendingInit) {
            updateShader();
            pendingInit = false;
        }
	}

    /**
     * <p>Return border color of the image view.</p>
     *
     * @return border color of the image view
     */
    public int getBorderColor() {
        return borderColor;
    }

    /**
     * <p>Return border width of the image view.</p>
     *
     * @return border width of the image view
     */
    public int getBorderWidth() {
        return borderWidth;
    }

    /**
     * <p>返回缩放类型
     *
     * @return {@link ImageView.ScaleType}
     * @see android.widget.ImageView#getScaleType()
     */
    @Override
    public ScaleType getScaleType() {
        return SCALE_TYPE;
    }

    /**
     * @param canvas 画布
     * @see android.widget.ImageView#onDraw(Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the drawable is never painted as a rectangle; only the
        // shader-filled circle and the ring appear.
        if (getDrawable() == null) {
            return;
        }

        canvas.drawCircle(getWidth() / 2, getHeight() / 2, innerRadius, imagePaint);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius, borderPaint);
    }

    /**
     * @see android.widget.ImageView#onSizeChanged(int, int, int, int)
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.updateShader();
    }

    /**
     * <p>设置边框颜色
     *
     * @param color
     */
    public void setBorderColor(int color) {
        // Color does not change geometry, so a repaint is enough and the shader is left alone.
        if (color == this.borderColor) {
            return;
        }

        this.borderColor = color;
        this.borderPaint.setColor(this.borderColor);
        this.invalidate();
    }

    /**
     * <p>设置边框宽度
     *
     * @param width
     */
    public void setBorderWidth(int width) {
        if (width == this.borderWidth) {
            return;
        }

        // Width changes the ring radius and the inner area, so the whole shader setup is
        // recomputed.
        this.borderWidth = width;
        this.updateShader();
    }

    /**
     * @see android.widget.ImageView#setImageBitmap(Bitmap)
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);

        this.bitmap = bm;
        this.updateShader();
    }

    /**
     * @see android.widget.ImageView#setImageDrawable(Drawable)
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);

        // Becomes null for a null drawable or when rendering runs out of memory. updateShader then
        // returns early, and imagePaint keeps whatever shader it had.
        this.bitmap = this.drawableToBitmap(drawable);
        this.updateShader();
    }

    /**
     * @see android.widget.ImageView#setImageResource(int)
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        // Reads back the drawable the base call resolved from the resource id and converts it the
        // same way setImageDrawable does.
        this.bitmap = this.drawableToBitmap(this.getDrawable());
        this.updateShader();
    }

    /**
     * @see android.widget.ImageView#setScaleType(ScaleType)
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // Any value other than FIT_XY throws. FIT_XY itself changes nothing, since the constructor
        // already applied it.
        if (scaleType != SCALE_TYPE) {
            throw new IllegalArgumentException(
                    String.format("ScaleType %s not supported.", scaleType));
        }
    }

    /**
     * <p>Drawable 转换成 Bitmap
     *
     * @param drawable Drawable对象
     * @return Bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // A ColorDrawable or any drawable without intrinsic size is drawn into one pixel.
            if (drawable instanceof ColorDrawable || drawable.getIntrinsicWidth() <= 0
                    || drawable.getIntrinsicHeight() <= 0) {
                // One pixel is enough, because updateMatrix scales it up to cover the whole inner
                // circle as a solid fill.
                bitmap = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        	drawable.getIntrinsicHeight(), BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the target canvas; otherwise the drawable paints at whatever
            // bounds it had before.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * <p>根据Drawable状态，更新图像View中图像资源
     */
    private void updateShader() {

        if (!this.ready) {
            this.pendingInit = true;
            return;
        }
        if (this.bitmap == null) {
            return;
        }
        this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setAntiAlias(true);
        this.imagePaint.setShader(this.shader);

        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setStrokeWidth(this.borderWidth);

        this.bitmapHeight = this.bitmap.getHeight();
        this.bitmapWidth = this.bitmap.getWidth();
	    this.viewRect.set(0.0f, 0.0f, this.getWidth(), this.getHeight());

        // The stroke is centered on its radius, so subtracting the width before halving puts the
        // ring's outer edge on the view edge. For a 100x80 view with border 2: min((80-2)/2,
        // (100-2)/2) = 39, and the stroke spans 38 to 40.
        this.borderRadius = Math.min((this.viewRect.height() - this.borderWidth) / 2.0f,
	    		(this.viewRect.width() - this.borderWidth) / 2.0f);

        // The inner rect is inset by the border on every side. In the example above it is
        // (2,2)-(98,78), which is 96x76, so innerRadius is 38 and meets the stroke's inner edge.
        this.innerRect.set(this.borderWidth, this.borderWidth,
	    		this.viewRect.width() - this.borderWidth,
	    		this.viewRect.height() - this.borderWidth);
        this.innerRadius = Math.min(this.innerRect.height() / 2.0f,
	    		this.innerRect.width() / 2.0f);
       this.updateMatrix();
       this.invalidate();
    }

    /**
     *  <p>根据大小，重新设置图像</p>
     */
    private void updateMatrix() {
        // Center-crop fit: the bitmap is scaled until it covers the inner rect on both axes, and
        // the overflow on one axis is split evenly between its two sides.
        float scale;
        float dx = 0.0f;
        float dy = 0.0f;

        this.shaderMatrix.set(null);

        // Compares aspect ratios by cross-multiplying instead of dividing; when the bitmap is
        // relatively wider, height sets the scale. For a 200x100 bitmap and a 96x76 inner rect:
        // 15200 > 9600, so scale = 0.76, the scaled width is 152, and dx = (96-152)*0.5 = -28.
        if (this.bitmapWidth * this.innerRect.height() > this.innerRect.width() * this.bitmapHeight) {
            scale = this.innerRect.height() / (float) this.bitmapHeight;
            dx = (this.innerRect.width() - this.bitmapWidth * scale) * 0.5f;
        } else {
	        scale = this.innerRect.width() / (float) this.bitmapWidth;
	        dy = (this.innerRect.height() - this.bitmapHeight * scale) * 0.5f;
        }

        this.shaderMatrix.setScale(scale, scale);
        // Adding 0.5 and casting rounds positive offsets but truncates negative ones toward zero.
        // In the example, dx -28 gives (int)(-27.5) = -27, plus border 2 gives -25; dy 0 gives 0 +
        // 2 = 2. The border term moves the image origin to the inner rect's corner.
        this.shaderMatrix.postTranslate((int) (dx + 0.5f) + this.borderWidth,
	    		(int) (dy + 0.5f) + this.borderWidth);

        // imagePaint already holds this shader, so updating its local matrix changes the next
        // onDraw without touching the paint.
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

}
