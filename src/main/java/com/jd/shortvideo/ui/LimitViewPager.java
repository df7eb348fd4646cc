package com.jd.shortvideo.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.jd.lib.mediamaker.picker.view.NoScrollViewPager;

/**
 * A ViewPager whose swiping can be turned off; pages then change only through setCurrentItem.
 */
public class LimitViewPager extends NoScrollViewPager {

    public LimitViewPager(Context context) {
        super(context);
    }

    public LimitViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportScroll(boolean supportScroll) {
        setScroll(supportScroll);
    }
}
