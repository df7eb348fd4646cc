/*
 * Draws a row of TextView tabs inside a horizontal scroll view and keeps it in step with a
 * ViewPager. setViewPager registers its own page listener, then builds the tabs. That listener
 * records the selected page, restyles the tabs and forwards every event to the optional delegate.
 * notifyDataSetChanged rebuilds the tabs from the adapter's titles, and updateTabStyles styles
 * each tab by comparing its index with currentPosition, then invalidates. onDraw paints the
 * indicator under the tab at that position. Style setters reapply at once, setShouldExpand
 * rebuilds, setLineSizeByText only redraws, and setTabsEnabled only changes click handling.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab row over a ViewPager: one text tab per page title, a line under the selected tab, a tap selects
 * that page. Colours and sizes of the normal and the selected tab are set apart.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * The scroll view's only child; its child i is the tab for page i.
     */
    private final LinearLayout tabsContainer;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    /**
     * The strip keeps the pager's listener for itself, so callers get page events through this
     * delegate.
     */
    private ViewPager.OnPageChangeListener delegateListener;
    /**
     * Index of the selected tab. It drives both the styling and the indicator position.
     */
    private int currentPosition;
    /**
     * True gives equal-width tabs that share the row; false sizes each tab to its text.
     */
    private boolean shouldExpand;
    /**
     * True makes the indicator as wide as the tab's text; false makes it as wide as the whole tab.
     */
    private boolean lineSizeByText;
    private boolean allCaps = true;
    private boolean normal;
    private boolean tabsEnabled = true;
    private boolean textViewBackground;
    private int textColor = Color.GRAY;
    private int selectTextColor = Color.BLACK;
    private int textSize;
    private int selectTextSize;
    private final int lineHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill-viewport stretches the container to the full width when the tabs are narrower,
        // which lets weighted tabs share that width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared, and the indicator is painted there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        // dp values become pixels by density. At density 3, the line is 6 px tall and each side
        // padding is 36 px.
        lineHeight = Math.round(2 * density);
        tabPadding = Math.round(12 * density);
        // Both sizes start at 14sp converted to pixels, because updateTabStyles applies sizes in
        // px. At a scaled density of 2 this is 28 px.
        textSize = selectTextSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        linePaint.setColor(0xFFF2270C);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (delegateListener != null) {
                    delegateListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                updateTabStyles();
                if (delegateListener != null) {
                    delegateListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegateListener != null) {
                    delegateListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Builds the tabs at once for the adapter the pager already has.
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's titles. */
    public void notifyDataSetChanged() {
        // Clearing first keeps repeated calls from stacking duplicate tabs. Without a pager or an
        // adapter, the strip stays empty.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy for the click listener, which opens the page of its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            CharSequence title = adapter.getPageTitle(i);
            // A null title becomes an empty tab.
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tabsEnabled is read at click time, so toggling it works without a rebuild.
                    if (tabsEnabled && pager != null) {
                        pager.setCurrentItem(position);
                    }
                }
            });
            // Tabs with weight 1.0 and zero width split the row equally; for example, three tabs
            // each take a third.
            LinearLayout.LayoutParams params = shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, params);
        }
        // The selection is re-read from the pager, because the rebuild discards the old tabs.
        currentPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == currentPosition;
            tab.setAllCaps(allCaps);
            tab.setTextColor(selected ? selectTextColor : textColor);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? selectTextSize : textSize);
            // Bold applies only to the selected tab and only when normal is false.
            tab.setTypeface(null, selected && !normal ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(textViewBackground && selected ? 0x1AF2270C : Color.TRANSPARENT);
        }
        // Redraws so the indicator follows the new position.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws nothing when there are no tabs or when the position is past the last tab.
        if (tabsContainer.getChildCount() == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        TextView tab = (TextView) tabsContainer.getChildAt(currentPosition);
        // The edges come from the last layout pass. Before the first layout both are 0, so the
        // line has no width.
        float left = tab.getLeft();
        float right = tab.getRight();
        // Centres a text-wide line in the tab. For a tab spanning 0 to 200 px with text 80 px
        // wide, the line runs from 60 to 140.
        if (lineSizeByText) {
            CharSequence text = tab.getText();
            // Measures the text as shown. With allCaps, the transformation returns the upper-case
            // form, which is wider.
            if (tab.getTransformationMethod() != null) {
                text = tab.getTransformationMethod().getTransformation(text, tab);
            }
            float textWidth = tab.getPaint().measureText(text.toString());
            float center = (left + right) / 2f;
            left = center - textWidth / 2f;
            right = center + textWidth / 2f;
        }
        // The line fills the bottom lineHeight pixels of the strip.
        int bottom = getHeight();
        canvas.drawRect(left, bottom - lineHeight, right, bottom, linePaint);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegateListener = listener;
    }

    /**
     * Tab layout parameters are set only when tabs are built, so this setting needs a rebuild.
     */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /**
     * Only the drawing changes, so a redraw is enough.
     */
    public void setLineSizeByText(boolean lineSizeByText) {
        this.lineSizeByText = lineSizeByText;
        invalidate();
    }

    /**
     * Takes a colour resource id and resolves it to a colour value.
     */
    public void setTextColorResource(int resId) {
        this.textColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    public void setSelectTabTextColorResource(int resId) {
        this.selectTextColor = ContextCompat.getColor(getContext(), resId);
        updateTabStyles();
    }

    /** Size in pixels of the tabs that are not selected. */
    public void setTextSize(int textSizePx) {
        this.textSize = textSizePx;
        updateTabStyles();
    }

    /** Size in pixels of the selected tab. */
    public void setSelectTabTextSize(int textSizePx) {
        this.selectTextSize = textSizePx;
        updateTabStyles();
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
        updateTabStyles();
    }

    /** True keeps the selected tab in the normal (not bold) face. */
    public void setNormal(boolean normal) {
        this.normal = normal;
        updateTabStyles();
    }

    /**
     * Blocks only taps on the tabs; swiping the pager still moves the selection.
     */
    public void setTabsEnabled(boolean enabled) {
        this.tabsEnabled = enabled;
    }

    /** True tints the selected tab's background. */
    public void setTextViewBackGround(boolean background) {
        this.textViewBackground = background;
        updateTabStyles();
    }
}
