/*
 * Base for page indicators that follow either a plain ViewPager or a BannerViewPager backed by a
 * LoopPagerAdapter. setViewPager or setBannerView registers the view as page-change and
 * adapter-change listener, chooses the mode through viewPagerMode, and asks the subclass to
 * showPosition the pager's current item. Subclasses record tap regions as Slot entries, and a
 * touch-down inside a slot's bounds moves the bound pager to that slot's index. getCount returns
 * the adapter's count in plain mode and the real item count in banner mode, so loop pages are not
 * counted.
 */
package banner.indicator;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceInfo;
import banner.adapter.BannerViewPager;
import banner.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * banner 的指示器基类
 */
public abstract class BaseIndicator extends View implements ViewPager.OnPageChangeListener, ViewPager.OnAdapterChangeListener {
    /**
     * setViewPager fills viewPager and pagerAdapter, and setBannerView fills bannerPager and
     * loopAdapter; neither setter clears the other pair.
     */
    public ViewPager viewPager;
    public PagerAdapter pagerAdapter;
    public BannerViewPager bannerPager;
    public LoopPagerAdapter loopAdapter;
    /**
     * True makes getCount read pagerAdapter, false makes it read loopAdapter's real count; each
     * binding setter sets it.
     */
    public boolean viewPagerMode = true;
    public boolean attached = false;
    /**
     * Read by subclasses to decide whether scrolling from the last page wraps around; it can also
     * come from XML.
     */
    public boolean supportLoop = true;
    public List<Slot> slots = new ArrayList<>();


    public BaseIndicator(Context context) {
        super(context);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示指定位置
     */
    abstract public void showPosition(int i);

    /**
     * A bound plain ViewPager takes precedence when both pagers are set, and the page change is
     * animated.
     */
    private void goToPage(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position, true);
        } else if (bannerPager != null) {
            bannerPager.setCurrentItem(position, true);
        }
    }

    /**
     * Slots are checked in list order and the first whose bounds contain the point wins. A slot
     * with null bounds, such as one built with the empty constructor and never filled, never
     * matches.
     */
    private boolean handleSlotTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        for (Slot slot : slots) {
            if (slot.bounds != null && slot.bounds.contains(x, y)) {
                goToPage(slot.index);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageSelected(int position) { }

    @Override
    public void onPageScrollStateChanged(int state) { }

    @Override
    public void onAdapterChanged(@NonNull ViewPager viewPager, @Nullable PagerAdapter last, @Nullable PagerAdapter next) {
        // adapter 设置成功的回调
        if (next instanceof LoopPagerAdapter) {
            loopAdapter = (LoopPagerAdapter) next;
            if (loopAdapter.getRealCount() > 0) {
                bannerPager.setCurrentItem(0);
                showPosition(0);
            }
        } else {
            pagerAdapter = next;
            if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
                this.viewPager.setCurrentItem(0);
                showPosition(0);
            }
        }
    }

    public void addSlot(Slot slot) {
        slots.add(slot);
    }

    public void clearSlots() {
        slots.clear();
    }

    public int dp(int i){
        // Scales i by DeviceInfo.getDensity2() and adds 0.5 so the int cast rounds to nearest: a
        // factor of 2.75 and i = 5 gives 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (DeviceInfo.getDensity2() * i + 0.5f);
    }

    public void removeSlot(Slot slot) {
        slots.remove(slot);
    }

    public int getCount() {
        if (viewPagerMode) {
            return pagerAdapter != null ? pagerAdapter.getCount() : 0;
        } else {
            return loopAdapter != null ? loopAdapter.getRealCount() : 0;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial touch-down is checked, and a hit consumes the event so that the base
        // View never handles it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (handleSlotTap(event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 绑定到BannerViewPager
     */
    public void setBannerView(BannerViewPager viewPager) {
        bannerPager = viewPager;
        loopAdapter = viewPager.getAdapter();
        // Removing before adding keeps a repeated call from registering this indicator twice.
        bannerPager.removeOnPageChangeListener(this);
        bannerPager.addOnPageChangeListener(this);

        bannerPager.removeOnAdapterChangeListener(this);
        bannerPager.addOnAdapterChangeListener(this);

        // From here on getCount uses the loop adapter's real count rather than the virtual page
        // count.
        viewPagerMode = false;
        attached = true;
        showPosition(bannerPager != null ? bannerPager.getCurrentItem() : 0);
    }

    /**
     * 设置是否循环
     */
    public void setIsSupportLoop(boolean supportLoop) {
        this.supportLoop = supportLoop;
    }

    /**
     * 绑定到ViewPager
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        pagerAdapter = viewPager.getAdapter();
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);

        this.viewPager.removeOnAdapterChangeListener(this);
        this.viewPager.addOnAdapterChangeListener(this);

        viewPagerMode = true;
        attached = true;
        showPosition(this.viewPager != null ? this.viewPager.getCurrentItem() : 0);
    }

    /**
     * 单个指示点的位置与可点击区域
     */
    public class Slot {
        public int index;
        public int left;
        public int top;
        public int right;
        public int bottom;
        public RectF bounds;

        /**
         * Builds bounds from the four edges. The empty constructor leaves bounds null until the
         * caller sets it, and until then such a slot ignores taps.
         */
        public Slot(int aIndex, int aLeft, int aTop, int aRight, int aBottom) {
            index = aIndex;
            left = aLeft;
            top = aTop;
            right = aRight;
            bottom = aBottom;
            bounds = new RectF(aLeft, aTop, aRight, aBottom);
        }

        public Slot() {
        }
    }
}
