/*
 * Draws a horizontal bar as two filled rectangles that start at the left edge. Each rectangle's
 * length is its progress value's share of maxProgress, applied to the view's measured width. Every
 * setter except setRadius stores its value and calls invalidate, so the next frame repaints.
 * setRadius only stores a flag, which shows at the next redraw that something else triggers. The
 * second bar is painted over the first, so the first is visible only past the end of the second.
 */
package com.jd.shortvideo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class RectProgressBar extends View {
    private Paint paint;
    private int maxProgress;
    private int firstProgress;
    private int secondProgress;
    /**
     * Colours are ARGB: the first default is a nearly transparent white and the second is opaque.
     */
    private int firstProgressColor = 0x10FFFFFF;
    private int secondProgressColor = 0xFF48C447;

    /**
     * Rounded ends are drawn only on API 21 and later, where the float drawRoundRect overload
     * exists. Older devices get square ends even when this flag is set.
     */
    private boolean isRadius = false;

    public RectProgressBar(Context context) {
        this(context, null);
    }

    public RectProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RectProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setRadius(boolean radius) {
        isRadius = radius;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setFirstProgress(int firstProgress) {
        this.firstProgress = firstProgress;
        invalidate();
    }

    public void setFirstProgressColor(int firstProgressColor) {
        this.firstProgressColor = firstProgressColor;
        invalidate();
    }

    public void setSecondProgress(int secondProgress) {
        this.secondProgress = secondProgress;
        invalidate();
    }

    public void setSecondProgressColor(int secondProgressColor) {
        this.secondProgressColor = secondProgressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // This writes back to the field, so a zero or negative maximum is treated as 1 from now on
        // and the division below never divides by zero. A later setMaxProgress replaces it again.
        maxProgress = maxProgress <= 0 ? 1 : maxProgress;

        // For example, progress 30 of max 120 on a 400px-wide view gives 0.25 × 400 = 100px. The
        // clamp below makes progress above the maximum fill the whole bar, and negative progress
        // draw nothing.
        int firstXPosition = (int) (firstProgress * 1.0f / maxProgress * width);
        firstXPosition = firstXPosition < 0 ? 0 : (firstXPosition > width ? width : firstXPosition);

        int secondXPosition = (int) (secondProgress * 1.0f / maxProgress * width);
        secondXPosition = secondXPosition < 0 ? 0 : (secondXPosition > width ? width : secondXPosition);

        paint.setColor(firstProgressColor);

        // The corner radius is fixed at 5px in both directions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isRadius) {
            canvas.drawRoundRect(0, 0, firstXPosition, height, 5, 5, paint);
        } else {
            canvas.drawRect(0, 0, firstXPosition, height, paint);
        }
        // The second bar is drawn last, so it covers the first wherever they overlap.
        paint.setColor(secondProgressColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isRadius) {
            canvas.drawRoundRect(0, 0, secondXPosition, height, 5, 5, paint);
        } else {
            canvas.drawRect(0, 0, secondXPosition, height, paint);
        }
    }
}
