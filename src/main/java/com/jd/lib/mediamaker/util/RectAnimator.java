/*
 * A ValueAnimator that moves a Rect between two values with accelerate-decelerate easing.
 * setRectRange passes both ends to setObjectValues. Each time values are set, the class installs
 * its RectEvaluator, which interpolates each edge separately.
 */
package com.jd.lib.mediamaker.util;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.animation.AccelerateDecelerateInterpolator;

public class RectAnimator extends ValueAnimator {

    public RectEvaluator evaluator = null;
    public RectAnimator() {
        super();
        setInterpolator(new AccelerateDecelerateInterpolator());
    }

    public void setRectRange(Rect from, Rect to){
        setObjectValues(from, to);
    }
    @Override
    public void setObjectValues(Object... values) {

        super.setObjectValues(values);
        if (evaluator == null) {
            evaluator = new RectEvaluator();
        }
        // The evaluator is set after the values because ValueAnimator applies it to the values
        // that already exist.
        setEvaluator(evaluator);
    }
    public static class RectEvaluator implements TypeEvaluator<Rect> {
        public Rect lastRect = null;

        public RectEvaluator() {
        }

        @Override
        public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
            // Each edge moves linearly with the fraction and is truncated to int. Example: from
            // (0,0,100,100) to (100,0,300,200) at 0.5 gives (50,0,200,150).
            if(startValue != null && endValue!= null) {
                //当startValue或者endValue值为null的时候，不做处理。
                float left = startValue.left + (endValue.left - startValue.left) * fraction;
                float top = startValue.top + (endValue.top - startValue.top) * fraction;
                float right = startValue.right + (endValue.right - startValue.right) * fraction;
                float bottom = startValue.bottom + (endValue.bottom - startValue.bottom) * fraction;
                if (lastRect != null) {
                    lastRect = new Rect((int) (left), (int) (top), (int) (right), (int) (bottom));
                } else {
                    lastRect =  new Rect((int) (left), (int) (top), (int) (right), (int) (bottom));
                }
            }
            // If the bounds were null and no Rect was made earlier, an empty Rect at the origin is
            // returned, so callers never get null.
            if(lastRect == null){
                return new Rect(0,0,0,0);
            }
            return lastRect;
        }
    }
}
