/*
 * A ViewPager whose two touch overrides never call super, so swipe paging never runs.
 */
package com.jd.galnoto.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean scrollDisabled = false;


    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * When false (the default), touches pass through to the pages. When true, the pager intercepts
     * and consumes them, and the pages stop receiving them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollDisabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollDisabled;
    }
}
