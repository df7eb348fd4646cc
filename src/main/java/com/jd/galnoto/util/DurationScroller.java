/*
 * A Scroller that runs every scroll over its own duration, 1000 ms unless setDuration changes it,
 * and ignores any duration a caller passes; attachToViewPager installs it as a ViewPager's
 * scroller so page changes use that duration.
 */
package com.jd.galnoto.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

public class DurationScroller extends Scroller {

    private int duration = 1000;

    public DurationScroller(Context context) {
        super(context);
    }

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * update Scroll duration
     * @param duration
     */
    public void setDuration(int duration) {
        // Takes effect on the next startScroll; a scroll already running keeps the duration it
        // started with.
        this.duration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    /**
     * set ViewPager scroll with {@link DurationScroller}
     * @param viewPager
     */
    public void attachToViewPager(ViewPager viewPager) {
        try {
            // Replaces ViewPager's private mScroller by reflection; if the field is missing or
            // cannot be set, the exception is printed and the pager keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(viewPager, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
