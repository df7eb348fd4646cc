/*
 * Turns off touch paging of the pager when setScroll(false) is called, while leaving paging from
 * code to the normal ViewPager methods.
 */
package com.jd.lib.mediamaker.picker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose paging by touch can be switched off (setScroll(false)).
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts true, so the pager pages by touch like a plain ViewPager until setScroll(false) is
     * called.
     */
    private boolean scroll = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits, so with scroll false the ViewPager never sees the event and never
        // starts a drag, and the touch goes on to the child views.
        return scroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scroll && super.onTouchEvent(ev);
    }
}
