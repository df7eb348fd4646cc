/*
 * Arranges child views in rows that wrap like text. Each child goes after the previous one until
 * the next would exceed the width inside the padding, and then a new row starts below. onMeasure
 * runs this wrapping pass to find the widest row and the sum of the row heights. onLayout repeats
 * the pass to record each row's views, width and height in three parallel lists, then places the
 * rows one under another. A gravity read from the TagFlowLayout styleable, and flipped in the
 * constructor for right-to-left locales, chooses whether rows start at the left padding, are
 * centred, or are pushed right with their order reversed.
 */
package com.jd.lib.un.basewidget.widget.flow;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.text.TextUtilsCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.un.basewidget.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FlowLayout extends ViewGroup {

    /**
     * Parallel per-row lists filled by onLayout: entry i of each holds the views of row i, its
     * tallest child height including vertical margins, and its total width including horizontal
     * margins. They are cleared and rebuilt on every layout pass.
     */
    protected List<List<View>> lineViews = new ArrayList<>();
    protected List<Integer> lineHeights = new ArrayList<>();
    protected List<Integer> lineWidths = new ArrayList<>();
    /**
     * Row being collected during onLayout; after a pass it refers to the last row placed.
     */
    private List<View> currentLine = new ArrayList<>();
    /**
     * Takes one of DEFAULT_GRAVITY (rows start at the left padding), GRAVITY_CENTER or
     * GRAVITY_END, as handled by the switch in onLayout.
     */
    private int gravity;
    private static final String TAG = "FlowLayout";
    private static final int GRAVITY_CENTER = 0;
    private static final int GRAVITY_END = 1;
    private static final int DEFAULT_GRAVITY = -1;

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_tag_gravity, DEFAULT_GRAVITY);

        // 使用 TextUtilsCompat 获取当前语言环境的布局方向 Use TextUtilsCompat to get the layout direction of the current locale
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        // 检查语言环境是否为RTL模式  Check if the locale is in RTL mode
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // In an RTL locale the alignment flips. The unset value becomes GRAVITY_END, and
            // GRAVITY_END falls back to DEFAULT_GRAVITY, which starts every line at the left
            // padding. Centre alignment stays centred.
            if (gravity == DEFAULT_GRAVITY) {
                gravity = GRAVITY_END;
            } else if (gravity == GRAVITY_END) {
                gravity = DEFAULT_GRAVITY;
            }
        }

        // Recycling the typed array has to come after the last attribute read from it.
        typedArray.recycle();
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with the parent's specs, then wrapping is simulated: a child
        // whose width with margins does not fit in the space left after padding closes the current
        // row. Example: with 100 px inside the padding and children 40, 40 and 40 wide, the rows
        // are 80 and 40, so the content width is 80 and the height is both row heights added.
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth = 0;
        int lineHeight = 0;
        int mWidth = 0;
        int mHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                // The final row is only added when the loop reaches the last child, so a GONE last
                // child must still close it here or its height would be lost.
                if (i == childCount - 1) {
                    mWidth = Math.max(lineWidth, mWidth);
                    mHeight += lineHeight;
                }
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int childHeight = child.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            if (lineWidth + childWidth > sizeWidth - getPaddingLeft() - getPaddingRight()) {
                mWidth = Math.max(mWidth, lineWidth);
                mHeight += lineHeight;
                // 换行，新的一行从当前child开始
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
            if (i == childCount - 1) {
                mWidth = Math.max(lineWidth, mWidth);
                mHeight += lineHeight;
            }
        }

        // With AT_MOST or UNSPECIFIED the size is the measured content plus padding; with EXACTLY
        // the given size is used unchanged.
        if (modeWidth != MeasureSpec.EXACTLY) {
            mWidth = mWidth + getPaddingLeft() + getPaddingRight();
        } else {
            mWidth = sizeWidth;
        }

        if (modeHeight != MeasureSpec.EXACTLY) {
            mHeight = mHeight + getPaddingTop() + getPaddingBottom();
        } else {
            mHeight = sizeHeight;
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The lists are rebuilt on every pass because children or their sizes may have changed
        // since the last layout.
        lineViews.clear();
        lineHeights.clear();
        lineWidths.clear();
        currentLine.clear();
        int mWidth = getWidth();
        int lineWidth = 0;
        int lineHeight = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) continue;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap test as in onMeasure, but against the actual width; the row just closed is
            // stored and the new row starts with this child's height.
            if (childWidth + lineWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin > mWidth - getPaddingLeft() - getPaddingRight()) {
                lineHeights.add(lineHeight);
                lineViews.add(currentLine);
                lineWidths.add(lineWidth);

                lineHeight = marginLayoutParams.topMargin + childHeight + marginLayoutParams.bottomMargin;
                currentLine = new ArrayList<>();
                lineWidth = 0;
            }
            lineWidth += childWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            lineHeight = Math.max(lineHeight, childHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin);
            currentLine.add(child);
        }
        // The last row never meets the wrap test, so it is stored after the loop.
        lineHeights.add(lineHeight);
        lineWidths.add(lineWidth);
        lineViews.add(currentLine);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineNum = lineViews.size();

        for (int i = 0; i < lineNum; i++) {
            currentLine = lineViews.get(i);
            lineHeight = lineHeights.get(i);
            lineWidth = lineWidths.get(i);
            switch (gravity) {
                case DEFAULT_GRAVITY:
                    left = getPaddingLeft();
                    break;
                case GRAVITY_CENTER:
                    // Centring splits the free space evenly: width 300, row 200 and left padding
                    // 10 give left = 60.
                    left = (mWidth - lineWidth) / 2 + getPaddingLeft();
                    break;
                case GRAVITY_END:
                    // Right alignment: width 300, row 200 and paddings of 10 each give left = 80.
                    // Reversing the row places the children right to left, so the first child ends
                    // up rightmost.
                    left = mWidth - (lineWidth + getPaddingLeft()) - getPaddingRight();
                    Collections.reverse(currentLine);
                    break;
            }

            for (int j = 0; j < currentLine.size(); j++) {
                View child = currentLine.get(j);
                if (child.getVisibility() == View.GONE) continue;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                int lc = left + marginLayoutParams.leftMargin;
                int tc = top + marginLayoutParams.topMargin;
                int rc = lc + child.getMeasuredWidth();
                int bc = tc + child.getMeasuredHeight();
                child.layout(lc, tc, rc, bc);
                left += child.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            }

            // Rows stack by their recorded heights, which already include the vertical margins.
            top += lineHeight;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ViewGroup.MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ViewGroup.MarginLayoutParams(p);
    }
}
