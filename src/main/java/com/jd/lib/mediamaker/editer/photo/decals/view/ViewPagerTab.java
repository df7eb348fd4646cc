/*
 * A horizontally scrolling tab strip tied to a ViewPager. setViewPager installs an internal
 * forwarder as the pager's page-change listener and builds one tab per page title. The forwarder
 * keeps the strip scrolled to follow swipes and restyles the selected tab, then passes every event
 * on to an optional listener set on this view. Adapters that implement CustomTabAdapter get
 * TabItemView tabs with a divider line, which is hidden on the last tab; other adapters get plain
 * TextViews. Size, bold and colour are reapplied whenever the selection or a colour changes.
 */
package com.jd.lib.mediamaker.editer.photo.decals.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mediamaker.R;

public class ViewPagerTab extends HorizontalScrollView {

    /**
     * Marker interface: when the pager's adapter implements it, populateTabs builds TabItemView
     * tabs instead of plain text tabs.
     */
    public interface CustomTabAdapter {
    }

    /**
     * The name the filter, prop and decal pager adapters implement: tabs with the divider line.
     */
    public interface LineTextProvider extends CustomTabAdapter {
    }

    private static final int DEFAULT_OFFSCREEN_PAGE_LIMIT = 3;

    private LinearLayout tabsContainer;
    private ViewPager viewPager;

    private int tabCount;

    /**
     * Index styled as selected. It is read from the pager in populateTabs and updated on each
     * onPageSelected.
     */
    private int selectedPosition = 0;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private final PageChangeForwarder pageListener = new PageChangeForwarder();
    /**
     * Page last reported by onPageScrolled, or read after layout. It is used for the first scroll
     * once tabs are laid out.
     */
    private int currentPage = 0;

    private boolean shouldExpand = false;
    private int tabPaddingLeftRight = 0;
    /**
     * Holds 52 dp until the constructor converts it to px. scrollToTab leaves this many px to the
     * left of the target tab.
     */
    private int scrollOffset = 52;

    /**
     * These sizes are in sp until the constructor converts them to px. updateTabStyles then
     * applies them with COMPLEX_UNIT_PX.
     */
    private int textSize = 12;
    private int textSizeSelected = 14;
    private int textColorNormal = 0xFF666666;
    private int textColorSelected = 0xFF666666;

    private LinearLayout.LayoutParams defaultTabParams;
    private LinearLayout.LayoutParams expandedTabParams;

    /**
     * Last scroll x that was requested, kept so repeated equal values skip scrollTo.
     */
    private int lastScrollX = 0;

    /**
     * Index 0 of the obtained TypedArray is textSize and index 1 is textColor, in this order.
     */
    private static final int[] TEXT_ATTRS = {
            android.R.attr.textSize,
            android.R.attr.textColor
    };

    public ViewPagerTab(Context context) {
        this(context, null);
    }

    public ViewPagerTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        setWillNotDraw(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        scrollOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                scrollOffset,
                dm);
        tabPaddingLeftRight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                tabPaddingLeftRight,
                dm);
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSize,
                dm);
        textSizeSelected = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                textSizeSelected,
                dm);

        // The standard textSize seeds both the normal and selected sizes, and textColor seeds only
        // the normal colour. The ViewPagerTab styleable read next overrides any of these.
        TypedArray a = context.obtainStyledAttributes(attrs, TEXT_ATTRS);
        textSize = a.getDimensionPixelSize(0, textSize);
        textSizeSelected = a.getDimensionPixelSize(0, textSizeSelected);
        textColorNormal = a.getColor(1, textColorNormal);

        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerTab);
        tabPaddingLeftRight = a.getDimensionPixelSize(R.styleable.ViewPagerTab_ptTabPaddingLeftRight, tabPaddingLeftRight);
        scrollOffset = a.getDimensionPixelSize(R.styleable.ViewPagerTab_ptScrollOffset, scrollOffset);
        textSize = a.getDimensionPixelSize(R.styleable.ViewPagerTab_ptTextSize, textSize);
        textSizeSelected = a.getDimensionPixelSize(R.styleable.ViewPagerTab_ptTextSizeSelected, textSizeSelected);
        shouldExpand = a.getBoolean(R.styleable.ViewPagerTab_ptShouldExpand, shouldExpand);
        textColorNormal = a.getColor(R.styleable.ViewPagerTab_ptTextColorNormal, textColorNormal);
        textColorSelected = a.getColor(R.styleable.ViewPagerTab_ptTextColorSelected, textColorSelected);
        a.recycle();

        // Tabs wrap their content unless shouldExpand is set, in which case each tab gets an equal
        // weighted share of the width. One params instance is shared by every tab.
        defaultTabParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        expandedTabParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
    }

    public void setTabTextColorNormal(int color) {
        this.textColorNormal = color;
        updateTabStyles();
    }

    public void setTabTextColorSelected(int color) {
        this.textColorSelected = color;
        updateTabStyles();
    }

    /**
     * Throws if the pager has no adapter. The pager's single listener slot is taken by the
     * forwarder, so callers should register through this view's setOnPageChangeListener.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        pager.setOnPageChangeListener(pageListener);

        populateTabs();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * Rebuilds every tab from the adapter and then restyles them. Call it again whenever the page
     * count or titles change. Each page title must be non-null, because toString is called on it.
     */
    public void populateTabs() {
        if (tabsContainer != null) {
            tabsContainer.removeAllViews();
        }
        if (viewPager != null) {
            tabCount = viewPager.getAdapter().getCount();
            selectedPosition = viewPager.getCurrentItem();

            for (int i = 0; i < tabCount; i++) {
                if (viewPager.getAdapter() instanceof CustomTabAdapter) {
                    // The last flag hides the divider on the final tab.
                    addCustomTab(i, viewPager.getAdapter().getPageTitle(i).toString(), i == tabCount - 1);
                } else {
                    addTextTab(i, viewPager.getAdapter().getPageTitle(i).toString());
                }
            }
        }
        updateTabStyles();

        // Child positions are only known after layout, so the scroll to the current tab waits for
        // it. The listener removes itself so it runs once per populate.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the only removal method below API 16; later
                // versions use the newer name.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                if (viewPager != null) {
                    currentPage = viewPager.getCurrentItem();
                }
                scrollToTab(currentPage, 0);
            }
        });
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();

        addTab(position, tab);
    }

    private void addCustomTab(final int position, String title, boolean isio) {
        TabItemView tabItem = new TabItemView(getContext());
        tabItem.getTextView().setText(title);
        tabItem.setGravity(Gravity.CENTER);
        tabItem.setLineVisable(!isio);
        addTab(position, tabItem);
    }


    private void addTab(final int position, View tabView) {
        if (tabsContainer == null || tabView == null) return;

        tabView.setFocusable(true);
        // A click only changes the pager's page. The pager's onPageSelected callback then moves
        // the selected style.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                }
            }
        });

        // For TabItemView the padding goes on the inner text, so it surrounds the title rather
        // than the whole item with its line.
        if (tabView instanceof TabItemView) {
            ((TabItemView) tabView).getTextView().setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        } else {
            tabView.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
        }


        tabsContainer.addView(tabView, position, shouldExpand ? expandedTabParams : defaultTabParams);
    }

    /**
     * Walks the current children and gives the one at selectedPosition the selected size, bold and
     * colour, and the normal style to all others. Children that are neither TextView nor
     * TabItemView are left as they are.
     */
    private void updateTabStyles() {
        if (tabsContainer == null) return;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);

            TextView tab = null;
            if (v instanceof TextView) {
                tab = (TextView) v;
            } else if (v instanceof TabItemView) {
                tab = ((TabItemView) v).getTextView();
            }

            if (tab != null) {
                if (i == selectedPosition) {
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeSelected);
                    tab.getPaint().setFakeBoldText(true);
                    tab.setTextColor(textColorSelected);
                } else {
                    tab.setTextColor(textColorNormal);
                    tab.getPaint().setFakeBoldText(false);
                    tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                }
            }
        }

    }

    /**
     * Scrolls so the tab's left edge plus positionOffset sits scrollOffset px from the strip's
     * left edge; the first tab at rest scrolls to exactly its left. For example, tab 2 at left 300
     * with offset 40 and scrollOffset 156 gives 184. tabPosition must be a valid child index.
     */
    private void scrollToTab(int tabPosition, int positionOffset) {
        if (tabCount == 0) {
            return;
        }

        int newScrollX = tabsContainer.getChildAt(tabPosition).getLeft() + positionOffset;
        if (tabPosition > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }

        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private class PageChangeForwarder implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPage = position;
            // The offset is the swipe fraction times the current tab's width, so the strip moves
            // in step with the pager.
            if (tabsContainer != null)
                scrollToTab(position, (int) (tabsContainer.getChildAt(position).getWidth() * positionOffset));

            invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                // Once the swipe settles, this snaps to the exact current tab with no fractional
                // offset.
                scrollToTab(viewPager.getCurrentItem(), 0);
            }

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            updateTabStyles();
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

    }

    /**
     * Tab made from mm_item_tab: a title TextView and a divider view. getTextview and getTextView
     * return the same view.
     */
    public class TabItemView extends LinearLayout {

        LayoutInflater inflater;
        View line;
        private TextView titleText;


        public TextView getTextview() {
            return titleText;
        }

        public TextView getTextView() {
            return titleText;
        }

        public TabItemView(Context context) {
            super(context);
            initView(context);
        }

        private void initView(Context context) {
            this.setOrientation(HORIZONTAL);
            inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.mm_item_tab, this, true);
            titleText = (TextView) findViewById(R.id.mText);
            line = findViewById(R.id.mLine);
            // These params are replaced when addTab adds the item to the container with its own
            // params.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            setLayoutParams(layoutParams);
            setVerticalGravity(Gravity.CENTER);

        }

        public void setLineVisable(boolean isShowVisable) {
            if (line != null) {
                line.setVisibility(isShowVisable ? View.VISIBLE : View.GONE);
            }
        }
    }
}
