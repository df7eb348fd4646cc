/*
 * A ViewPager turned on its side. Touch coordinates are swapped between axes before the pager sees
 * them, so vertical drags page it. FadeTransformer moves each page vertically instead of
 * horizontally while fading it.
 */
package app.countdown.coupon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class TransformViewPager extends ViewPager {

    public TransformViewPager(Context context) {
        this(context,null);
    }

    public TransformViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // true asks the pager to draw its pages in reverse order.
        setPageTransformer(true,new FadeTransformer());
    }

    /**
     * Changes the given event in place and returns it, so applying it twice restores the
     * coordinates. On a 1080 by 1920 view, (0, 1920) becomes (1080, 0), then returns to (0, 1920).
     */
    private MotionEvent swapEventAxes(MotionEvent ev) {
        // Swap x and y axes for MotionEvent coordinates
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // Swap x and y coordinates
        float newX = (ev.getY() / viewHeight) * viewWidth;
        float newY = (ev.getX() / viewWidth) * viewHeight;

        ev.setLocation(newX, newY);

        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The pager's intercept check sees swapped coordinates, and the same event object is then
        // swapped back before returning.
        boolean intercepted = super.onInterceptTouchEvent(swapEventAxes(ev));

        // Swap back to original event coordinates
        swapEventAxes(ev);

        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapEventAxes(event));
    }

    public class FadeTransformer implements PageTransformer {
        public static final String TRANSFORM_NAME = "simple";

        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away get alpha 0. At position 0.25, alpha is 0.75, a
            // translationX of minus a quarter width cancels the pager's horizontal shift, and
            // translationY moves the page a quarter height down.
            float alpha = 0;
            if (0 <= position && position <= 1) {
                alpha = 1 - position;
            } else if (-1 < position && position < 0) {
                alpha = position + 1;
            }
            page.setAlpha(alpha);
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        }
    }
}
