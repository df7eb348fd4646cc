/*
 * Shutter button that handles its own clicks: an accepted click calls onStart, plays one
 * shrink-and-return animation, then calls onTakeAnimationEnd. Clicks within 1 s of the last
 * accepted click, or while the animation runs, are dropped.
 */
package com.jd.lib.mediamaker.maker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class TakeButton extends ImageView implements View.OnClickListener {

    public TakeEventListener listener = null;
    /**
     * True while the press animation runs; new clicks are ignored until it ends.
     */
    public boolean clicking = false;
    public long lastClickTime;

    public TakeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public TakeButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public TakeButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared on attach, so a flag left set by an animation that never reported its end does
        // not block clicks.
        clicking = false;
    }

    @Override
    public void onClick(View v) {
        // Example: a click accepted at 0 ms; one at 600 ms is dropped, one at 1200 ms goes through
        // once the animation has ended. lastClickTime changes only for accepted clicks.
        if (System.currentTimeMillis() - lastClickTime < 1000)
            return;
        if (clicking == false) {
            lastClickTime = System.currentTimeMillis();
            clicking = true;
            if (listener != null)
                listener.onStart();
            Animation animation = startScaleAnimation(TakeButton.this, 1, 0.8f, 300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    clicking = false;
                    if (listener != null)
                        listener.onTakeAnimationEnd();
                }
            });
        }
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
    }

    public void setTakeEventListener(TakeEventListener listener) {
        this.listener = listener;
    }

    public interface TakeEventListener {
        void onStart();

        void onTakeAnimationEnd();
    }

    /**
     * 缩放动画
     */
    public static Animation startScaleAnimation(View view, float from, float to, long durationMillis) {
        view.clearAnimation();
        view.invalidate();
        // Plays once: with no repeat count the REVERSE mode has no effect, and with fillAfter
        // false the view returns to full size at the end.
        Animation animation = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(false);
        animation.setInterpolator(new DecelerateInterpolator());
        view.startAnimation(animation);
        return animation;
    }
}
