/*
 * A ViewPager that takes no part in touch handling. The shown code never sets scrollLocked, so
 * both handlers return false without calling the base class, and swipes never change pages.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {
    private boolean scrollLocked = false;

    public NoScrollViewPager(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@androidx.annotation.NonNull Context context, @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets every touch pass on to the child views.
        return scrollLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollLocked;
    }
}
