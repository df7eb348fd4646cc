/*
 * A ViewPager whose swiping can be switched off. When scrollEnabled is false, both
 * onInterceptTouchEvent and onTouchEvent return false, so pages cannot be dragged and touches stay
 * with the children. Errors thrown during measurement are printed instead of propagating.
 */
package com.jd.lib.mediamaker.editer.photo.paste.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * 兼容控制左右滑动的viewpager
 */
public class CsViewPager extends ViewPager {
    public boolean scrollEnabled = true;

    public CsViewPager(@NonNull Context context) {
        super(context);
    }

    public CsViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The flag is checked first, so the pager's drag tracking is skipped entirely while it is
        // false.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any Throwable from measuring is printed and then dropped, so this pass keeps whatever
        // measured size ViewPager had already set, if any.
        try {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
