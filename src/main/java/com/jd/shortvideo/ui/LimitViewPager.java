package com.jd.shortvideo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class LimitViewPager extends ViewPager {

    private boolean supportScroll = true;

    public LimitViewPager(Context context) {
        super(context);
    }

    public LimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportScroll(boolean supportScroll) {
        this.supportScroll = supportScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return supportScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return supportScroll && super.onTouchEvent(ev);
    }
}
