/*
 * Draws one bar, filled with the paint's color or shader, under the selected tab view, and slides
 * it there when the selection changes. selectTab stores the target view and works out the bar's
 * width and centering offset. If there is no previous view, or the previous view is the same one,
 * the bar jumps to the target's left edge; otherwise a scroller animation starts from the old tab.
 * onDraw paints the bar at left padding plus scroll offset plus centering offset, then steps the
 * scroller and redraws itself until the animation ends. Nothing is drawn until selectTab has been
 * called with a non-null view.
 */
package com.jd.lib.un.basewidget.widget.multi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.jd.lib.un.basewidget.R;

public class MultiIndicator extends View {

    //滑动指示器
    private Paint paint;

    private boolean needChangeWidth = false;

    private int itemWidth = 84;
    private int height = 3;
    private float percent = 0.7f;
    private int radius = 0;

    private int selectColor = 0xFF232326;
    private RectF rect;

    private View startView, endView;
    private Scroller scroller;
    private float offsetX;

    /**
     * Shifts the bar to the middle of the tab. It is computed with integer division: an 84px bar
     * on a 121px tab gives (121 - 84) / 2 = 18.
     */
    private float centerOffset;


    public MultiIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultiIndicator);
        itemWidth = typedArray.getDimensionPixelSize(R.styleable.MultiIndicator_indicator_item_width, itemWidth);
        height = typedArray.getDimensionPixelSize(R.styleable.MultiIndicator_indicator_item_height, height);
        radius = typedArray.getDimensionPixelSize(R.styleable.MultiIndicator_indicator_radius, radius);
        percent = typedArray.getFloat(R.styleable.MultiIndicator_indicator_percent, percent);
        selectColor = typedArray.getColor(R.styleable.MultiIndicator_indicator_select_color, selectColor);
        typedArray.recycle();
        init();
    }

    public void setNeedChangeWidth(boolean needChangeWidth) {
        this.needChangeWidth = needChangeWidth;
    }

    public MultiIndicator(Context context) {
        this(context, null);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scroller = new Scroller(getContext(), sInterpolator);
        paint.setColor(selectColor);
        rect = new RectF();
    }

    public void setColor(int color) {
        if (paint != null) {
            paint.setColor(color);
            requestLayout();
        }
    }

    public void setShader(Shader shader) {
        if (paint != null) {
            paint.setShader(shader);
            requestLayout();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (endView == null) {
            return;
        }
        float left = getPaddingLeft() + offsetX + centerOffset;
        float right = left + itemWidth;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        if (radius == 0) {
            canvas.drawRect(left, top, right, bottom, paint);
        } else {
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
        // Every frame copies the scroller's current x into offsetX and invalidates again, which
        // repeats until the scroller reports that it has finished.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            invalidate();
        } else {
            scroller.abortAnimation();
        }
    }

    public void setTabSelectColor(int color) {
        paint.setColor(color);
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void selectTab(View start, View end) {
        if (end == null) {
            return;
        }
        // The bar width is recomputed on each call only when the flag is set or the width is not
        // positive. For example, a 100px tab with percent 0.7 gives a 70px bar.
        if (needChangeWidth || itemWidth <= 0) {
            itemWidth = (int) (end.getWidth() * percent);
        }
        startView = start;
        endView = end;
        if (start != null && start != end) {
            int startLeft = start.getLeft();
            int endLeft = end.getLeft();

            // Moves across 400 ms from the old tab's left edge to the new one. offsetX keeps its
            // old value until the first animated frame.
            scroller.startScroll(startLeft, 0, endLeft - startLeft, 0, 400);
        } else {
            offsetX = end.getLeft();
        }
        centerOffset = (end.getRight() - end.getLeft() - itemWidth) / 2;
        invalidate();
    }

    /**
     * Eases out with (t - 1)^5 + 1, which is 0 at t = 0, 1 at t = 1 and about 0.97 at t = 0.5, so
     * most of the movement happens early.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float input) {
            float value = (input - 1.0f);
            return (value * value * value * value * value + 1.0f);
        }
    };
}
