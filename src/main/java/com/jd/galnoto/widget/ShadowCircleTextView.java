/*
 * Draws a filled circle with a drop shadow behind ordinary TextView text. The constructor reads
 * the shadow radius, offsets and both colors from XML attributes and puts them into one shared
 * Paint. onMeasure sizes the circle to fit the smaller side, and onDraw paints the circle before
 * the text. The shadow setters update the fields, reapply them to the Paint and then invalidate so
 * the view redraws.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.jd.galnoto.R;

public class ShadowCircleTextView extends TextView {
    private static final float defaultShadowRadius = 4;
    private static final float defaultShadowOffset = 0;
    private float circleRadius;
    private float shadowRadius = defaultShadowRadius;
    /**
     * The fields start at these values and keep them when the matching attribute is not set in
     * XML.
     */
    private float shadowDx = defaultShadowOffset, shadowDy = defaultShadowRadius;

    @ColorInt
    private int shadowColor, circleColor;
    private final Paint paint;


    public ShadowCircleTextView(Context context) {
        this(context, null);
    }

    public ShadowCircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowCircleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ShadowCircleTextView, defStyleAttr, 0);

        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            // indices within R.styleable.ShadowCircleTextView
            switch (attr) {
                // Case 0 reads the shadow radius, 1 and 2 the x and y offsets, 3 the circle color
                // and 4 the shadow color; other indices are ignored.
                case 0:
                    shadowRadius = typedArray.getDimension(attr, defaultShadowRadius);
                    break;

                case 1:
                    shadowDx = typedArray.getDimension(attr, defaultShadowOffset);
                    break;
                case 2:
                    shadowDy = typedArray.getDimension(attr, defaultShadowOffset);
                    break;
                case 3:
                    circleColor = typedArray.getColor(attr, getResources().getColor(R.color.colorAccent));
                    break;
                case 4:
                    shadowColor = typedArray.getColor(attr, getResources().getColor(R.color.colorAccent));
                    break;
                default:
                    break;
            }
        }
        // Recycled once every value has been copied into a field, because the array must not be
        // read after this.
        typedArray.recycle();
        // shape
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor);
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredHeight() > getMeasuredWidth() ? getMeasuredWidth() : getMeasuredHeight();
        // Half the smaller side, rounded down: a 100 by 80 view gives 80 and a radius of 40.
        circleRadius = size >>> 1;
    }


    /**
     * Sets the radius of the shadow.
     *
     * @param shadowRadius the radius of the shadow
     */
    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
        applyShadow();
    }

    /**
     * Sets the offset of the shadow.
     *
     * @param shadowDx the horizontal offset in pixels
     * @param shadowDy the vertical offset in pixels
     */
    public void setShadowOffset(float shadowDx, float shadowDy) {
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;
        applyShadow();
    }

    /**
     * Sets the color of the shadow.
     *
     * @param shadowColor the color of the shadow
     */
    public void setShadowColor(@ColorInt int shadowColor) {
        this.shadowColor = shadowColor;
        applyShadow();
    }

    /**
     * Removes the shadow.
     */
    public void clearShadow() {
        // A shadow radius of 0 makes Paint drop the shadow layer, while the offsets and color are
        // kept for a later setShadowRadius.
        setShadowRadius(0);
    }


    private void applyShadow() {
        paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // circle
        int count = canvas.getSaveCount();
        // disable hware acceleration
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The circle shrinks by the larger offset so the shifted shadow stays inside the view.
        float radius = (shadowDx > shadowDy) ? shadowDx : shadowDy;
        // The circle moves up and left by the offsets so its shadow, drawn offset by the same
        // amounts, lands centered; a 100 by 100 view with dx 0 and dy 4 gives a circle centered at
        // (50, 46) with radius 46.
        canvas.drawCircle(getMeasuredWidth() / 2f - shadowDx, getMeasuredHeight() / 2f - shadowDy, circleRadius - radius, paint);
        canvas.restoreToCount(count);
        // The text is drawn after the circle, so it appears on top of it.
        super.onDraw(canvas);
    }
}
