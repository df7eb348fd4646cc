/*
 * Scrolls one line of text horizontally by drawing a stored string at an x offset driven by an
 * endlessly repeating linear ValueAnimator. startScroll posts its work so the view has been laid
 * out. prepareScroll then sets the range, the duration and the baseline from the measured sizes.
 * Each animator update stores x and invalidates the view, and onDraw draws the string at that
 * position.
 */
package com.jd.galnoto.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class MarqueeText extends TextView {

    public String text;
    public ValueAnimator animator;

    /**
     * prepareScroll sets this back to -1000 before each run, which keeps the text off-screen until
     * the first update arrives.
     */
    public int translateX = -1000;  // 初始值为负数，使文字初始时在视图外
    public int textY = 0;

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimator();
    }

    public void initAnimator() {
        // This range and duration are placeholders; prepareScroll replaces both before the
        // animator starts.
        animator = ValueAnimator.ofFloat(-10f, 10f);
        animator.setDuration(4000);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float) animation.getAnimatedValue();
                setTranslateX((int) x);
            }
        });
    }

    private void prepareScroll() {
        translateX = -1000;
        float textWidth = getPaint().measureText(text);
        float viewWidth = getWidth();
        // The text moves from the right edge to minus its own width, so it enters fully from the
        // right and leaves fully on the left.
        setAnimatorFloat(viewWidth, -textWidth);

        // Duration is 4 ms per pixel travelled; for example, a 200 px text in a 600 px view
        // scrolls for 3200 ms.
        long duration = (long) ((textWidth + viewWidth) * 4);
        setAnimatorDuration(duration);

        Paint.FontMetricsInt fontMetricsInt = getPaint().getFontMetricsInt();
        int viewH = getMeasuredHeight();
        // This centres the text vertically. For example, with viewH 100, top -40 and bottom 10,
        // the result is (100-10-40)/2+40 = 65.
        textY = (viewH - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
    }

    /**
     * 设置动画取值
     */
    private void setAnimatorFloat(float... values) {
        if (animator != null) {
            animator.setFloatValues(values);
        }
    }

    private void setAnimatorDuration(long time) {
        if (animator != null) {
            animator.setDuration(time);
        }
    }

    private void setTranslateX(int translateX) {
        this.translateX = translateX;
        invalidate();
    }


    /**
     * 开始滚动
     */
    public void startScroll() {
        // Posting delays the work until after layout, so getWidth and getMeasuredHeight are no
        // longer 0.
        post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(text) && (animator != null)) {
                    prepareScroll();
                    animator.start();
                }
            }
        });

    }

    /**
     * 停止滚动
     */
    public void stopScroll() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The string is drawn on top of whatever super.onDraw has drawn for the TextView's own
        // text.
        if (!TextUtils.isEmpty(text)) {
            canvas.drawText(text, translateX, textY, getPaint());
        }
    }

    /**
     * 设置内容
     *
     * @param text
     */
    public void setText(String text) {
        // Null or empty input is ignored and the previous string is kept; the new text shows only
        // on the next startScroll, and TextView's own text is not changed.
        if (!TextUtils.isEmpty(text)) {
            this.text = text;
        }

    }
}
