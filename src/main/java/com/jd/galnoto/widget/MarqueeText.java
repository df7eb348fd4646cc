/*
 * Draws its own text string at a horizontal offset that a repeating ValueAnimator moves from the
 * view's right edge until the text has left the left edge, giving a marquee. setText stores the
 * string, startScroll sizes the animation and starts it, and onDraw paints the string at the
 * current offset.
 */
package com.jd.galnoto.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class MarqueeText extends TextView {

    private String text;
    /**
     * Starts far to the left, so nothing visible is drawn until the animator's first update.
     */
    private int translateX = -1000;
    private int textY = 0;
    ValueAnimator animator;

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    void initAnimator() {
        // prepareAnimation replaces these values and this duration before each start.
        animator = ValueAnimator.ofFloat(-10, 10);
        animator.setDuration(4000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float floatValue = (float) animation.getAnimatedValue();
                setTranslateX((int) floatValue);
            }
        });
    }

    private void setTranslateX(int translateX) {
        this.translateX = translateX;
        invalidate();
    }

    private void setAnimatorFloat(float... values) {
        if (animator != null)
            animator.setFloatValues(values);
    }

    private void setAnimatorDuration(long duration) {
        if (animator != null)
            animator.setDuration(duration);
    }

    /**
     * A String argument picks this overload, which only stores non-empty text for onDraw and does
     * not change TextView's own text. Empty or null input keeps the previous string.
     */
    public void setText(String text) {
        if (!TextUtils.isEmpty(text)) this.text = text;
    }

    private void prepareAnimation() {
        translateX = -1000;
        float realWidth = getPaint().measureText(text);
        float distence = getWidth();
        setAnimatorFloat(distence, -realWidth);
        // The duration is four ms per pixel travelled. For example, a 300 px view and 200 px text
        // run from 300 to -200 over 2000 ms.
        setAnimatorDuration((long) ((realWidth + distence) * 4f));

        Paint.FontMetricsInt fm = getPaint().getFontMetricsInt();
        // Centres the baseline vertically. With height 60, top -20 and bottom 5 it gives (60 - 5 -
        // 20) / 2 + 20 = 37.
        textY = ((getMeasuredHeight() - fm.bottom + fm.top) / 2 - fm.top);
    }

    public void startScroll() {
        // Setup runs in a posted Runnable because prepareAnimation reads the view's width and
        // measured height.
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(text) || animator == null)
                    return;
                prepareAnimation();
                animator.start();
            }
        });
    }

    public void stopScroll() {
        if (animator != null) animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(text))
            canvas.drawText(text, translateX, textY, getPaint());
    }
}
