/*
 * A ViewPager paged by vertical swipes. The X and Y of each touch are swapped and rescaled to the
 * view's size before the base class sees it. FadeTransformer then moves pages vertically and fades
 * them.
 */
package com.jd.galnoto.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyViewPager extends ViewPager {

    public MyViewPager(Context context) {
        this(context, null);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new FadeTransformer());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapAxes(ev));
        // Swaps again to restore the event, so children still get the real coordinates when the
        // pager does not intercept.
        swapAxes(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapAxes(ev));
    }

    private MotionEvent swapAxes(MotionEvent ev) {
        final float width = getWidth();
        final float height = getHeight();

        // The Y fraction of the height becomes the same fraction of the width, so a swipe down the
        // view is read as a swipe across it.
        final float swappedX = (ev.getY() / height) * width;
        final float swappedY = (ev.getX() / width) * height;

        ev.setLocation(swappedX, swappedY);
        return ev;
    }

    public class FadeTransformer implements ViewPager.PageTransformer {

        public static final String NAME = "simple";


        @Override
        public void transformPage(View page, float position) {
            // Fades with distance from centre: positions 0.25 and -0.25 both give 0.75, and
            // anything at or beyond ±1 gives 0.
            final float alpha = 0 <= position && position <= 1 ? 1 - position :
                    -1 < position && position < 0 ? 1 + position : 0;

            page.setAlpha(alpha);
            // Cancels the default horizontal slide, and the next line moves the page vertically
            // instead.
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
