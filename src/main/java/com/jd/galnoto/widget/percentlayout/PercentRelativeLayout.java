/*
 * Wraps RelativeLayout measuring and layout in a PercentLayoutHelper, in the same order
 * PercentLinearLayout uses: adjust, measure, an optional second measure, then restore after
 * layout. Unlike that class, it passes the incoming specs to the helper unchanged and has no
 * ScrollView case. Children inflated into it get PercentRelativeLayoutParams, whose percent info
 * is built from their XML attributes.
 */
package com.jd.galnoto.widget.percentlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 支持百分比 单位的自定义布局
 *
 */
public class PercentRelativeLayout extends RelativeLayout {
    /**
     * Set in the field initializer, so a helper exists whichever of the three constructors is
     * used.
     */
    private final PercentLayoutHelper percentHelper = new PercentLayoutHelper(this);

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public PercentRelativeLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new PercentRelativeLayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Gives the helper the specs first, then runs a normal measure, and measures a second time
        // only when the helper reports it is needed.
        percentHelper.adjustMeasureSpec(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (percentHelper.shouldRemeasure()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Follows super.onLayout, so the restore happens only after the children are positioned.
        percentHelper.restoreOriginalSpecs();
    }

    /**
     * pctRelative layout params that support percentage values of width, height and margins.
     *
     */
    public static class PercentRelativeLayoutParams extends RelativeLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutSource {

        private PercentLayoutHelper.PercentLayoutInfo percentInfo;

        public PercentRelativeLayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Parsed from the child's XML attributes; super(context, attrs) has already run
            // setBaseAttributes by this point.
            percentInfo = PercentLayoutHelper.createInfo(context, attrs);
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentInfo() {
            return percentInfo;
        }

        @Override
        protected void setBaseAttributes(TypedArray a, int widthAttr, int heightAttr) {
            // The helper reads width and height here in place of RelativeLayout.LayoutParams'
            // default handling.
            PercentLayoutHelper.fillBaseAttributes(this, a, widthAttr, heightAttr);
        }

    }
}
