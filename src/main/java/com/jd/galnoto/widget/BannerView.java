/*
 * Shows a list of items as an endlessly looping pager that can advance itself every few seconds.
 * The adapter adds a copy of the last item before the first and a copy of the first after the
 * last. When the pager is dragged or settles on a copy, it jumps without animation to the matching
 * real page, so swiping wraps around. Raw pager positions are mapped to item indexes by
 * toRealPosition before they reach the renderer or the outside listener. The adapter reuses
 * removed page views until the renderer is replaced.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.galnoto.R;
import com.jd.galnoto.util.DurationScroller;

import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * Delay in milliseconds between automatic advances.
     */
    private static final int autoPlayInterval = 5000;

    /**
     * Shared renderer for URL lists. It has the same class as the initial itemRenderer, so
     * setImageUrls never swaps the renderer or resets the adapter.
     */
    private final static DraweeBannerAdapter defaultAdapter = new DraweeBannerAdapter();

    /**
     * When false, a runnable that is already posted runs once more without advancing or
     * rescheduling.
     */
    private boolean autoPlay = true;

    @NonNull
    private final ViewPager viewPager;
    @NonNull
    private final BannerPagerAdapter pagerAdapter;
    /**
     * Set from ACTION_DOWN until the gesture ends. While it is true, the autoplay runnable neither
     * advances nor reschedules, and the end of the gesture restarts the timer.
     */
    private boolean touching = false;
    private ViewPager.OnPageChangeListener pageChangeListener;
    @NonNull
    private BannerItemRenderer itemRenderer = new DraweeBannerAdapter();

    /**
     * Raw pager position, including the copy pages, so it ranges from 0 to data.size() + 1.
     */
    private int currentPosition;

    public BannerView(@NonNull Context context) {
        this(context, null);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        new DurationScroller(context).attachToViewPager(viewPager);

        pagerAdapter = new BannerPagerAdapter();

        addView(viewPager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);

        // FrameLayout skips its own onDraw by default; this turns it back on.
        setWillNotDraw(false);
    }

    @NonNull
    private List<?> data = Collections.emptyList();

    public <T> void setData(@NonNull List<T> data, @NonNull BannerItemRenderer<T> adapter) {
        this.data = data;
        // Only a renderer of a different class replaces the current one. Then reset drops pooled
        // views built by the old renderer.
        if (itemRenderer != adapter && itemRenderer.getClass() != adapter.getClass()) {
            itemRenderer = adapter;
            pagerAdapter.reset();
        }
        // Because getItemPosition returns POSITION_NONE, every page is rebuilt against the new
        // list.
        pagerAdapter.notifyDataSetChanged();
        // Position 1 is the first real item, because position 0 is the copy of the last item.
        viewPager.setCurrentItem(1, false);
        if (autoPlay) {
            startAutoPlay();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                touching = false;
                if (autoPlay) {
                    startAutoPlay();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            default:
                break;
        }
        // With one item or none there is nothing to swipe to, so the event is consumed here and
        // never reaches the pager.
        if (data.size() <= 1) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    private void startAutoPlay() {
        // Removing first leaves one pending advance, so repeated calls restart the wait instead of
        // stacking timers.
        removeCallbacks(autoPlayRunnable);
        postDelayed(autoPlayRunnable, autoPlayInterval);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayRunnable);
    }

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (data.size() <= 1) {
                return;
            }
            if (autoPlay && !touching) {
                // Advancing past the last real page lands on the trailing copy, which
                // onPageScrollStateChanged then swaps for position 1.
                postDelayed(this, autoPlayInterval);
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
        }
    };

    public void setImageUrls(@NonNull List<String> urls) {
        setData(urls, defaultAdapter);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // Scrolls onto a copy are withheld from the listener. With 3 items these are positions 0
        // and 4, and position 3 while offsetPixels is positive, which means moving toward the
        // trailing copy.
        boolean isFakePage = position == 0 || position == data.size() + 1 || position == data.size() && offsetPixels > 0;
        if (pageChangeListener != null && !isFakePage) {
            pageChangeListener.onPageScrolled(toRealPosition(position), offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(toRealPosition(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
            case ViewPager.SCROLL_STATE_IDLE:
                // Moves from a copy to the real page showing the same item, e.g. with 3 items page
                // 0 becomes 3 and page 4 becomes 1. Doing this on DRAGGING too means a drag that
                // starts on a copy moves from the real page.
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(data.size(), false);
                } else if (currentPosition == data.size() + 1) {
                    viewPager.setCurrentItem(1, false);
                }
            default:
                break;
        }

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    private int toRealPosition(int position) {
        // Skips the leading copy and wraps both ends. With 3 items, position 0 gives -1, which
        // becomes 2, and position 4 gives 0. The check below is needed because Java's remainder
        // keeps the dividend's sign.
        int realPosition = (position - 1) % data.size();
        if (realPosition < 0) {
            realPosition += data.size();
        }
        return realPosition;
    }

    public int getDataCount() {
        return data.size();
    }

    public int getCurrentPage() {
        return toRealPosition(currentPosition);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    /**
     * 默认使用Fresco的Adapter
     */
    static class DraweeBannerAdapter extends BannerItemRenderer<String> {

        @Override
        @NonNull
        protected View createView(@NonNull ViewGroup parent) {
            return new SimpleDraweeView(parent.getContext());
        }

        /**
         * Views of any other type are left as they are.
         */
        @Override
        protected void bindView(@NonNull View view, @NonNull String data, int position) {
            if (!(view instanceof SimpleDraweeView)) {
                return;
            }
            SimpleDraweeView imageView = (SimpleDraweeView) view;
            imageView.setImageURI(data);
        }
    }

    /**
     * createView builds an empty page view, and bindView fills a view with one item and its list
     * index, not the raw pager position. Pooled views are passed to bindView again for other
     * items.
     */
    public abstract static class BannerItemRenderer<T> {
        @NonNull
        protected abstract View createView(@NonNull ViewGroup parent);

        protected abstract void bindView(@NonNull View view, @NonNull T data, int position);
    }

    class BannerPagerAdapter extends PagerAdapter {

        private Stack<View> recycledViews = new Stack<>();

        /**
         * Incremented by reset. A removed view is pooled only if its tag equals the current value,
         * so views still attached when the renderer changes are not reused.
         */
        private Integer generation = 0;

        @Override
        public int getCount() {
            // Two extra pages hold the copies, so 3 items give 5 pages, and an empty list gives
            // none.
            return data.isEmpty() ? 0 : data.size() + 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = null;
            if (!recycledViews.isEmpty()) {
                view = recycledViews.pop();
            }
            if (view == null) {
                view = itemRenderer.createView(container);
            }
            container.addView(view);
            // Marks the view with the current generation for the check in destroyItem.
            view.setTag(R.string.pref_key_enable_background_play, generation);
            int realPosition = toRealPosition(position);
            itemRenderer.bindView(view, data.get(realPosition), realPosition);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            if (object instanceof View) {
                View view = (View) object;
                container.removeView(view);
                if (generation.equals(view.getTag())) {
                    recycledViews.push(view);
                }
            }
        }

        void reset() {
            recycledViews.clear();
            generation++;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged destroy and recreate every page instead of keeping them.
            return POSITION_NONE;
        }
    }
}
