/*
 * LottieAnimationView subclass whose restoreAnimationState passes saved state to the view's
 * onRestoreInstanceState and absorbs any exception that call throws.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

public class JDLottieAnimationView extends LottieAnimationView {

    public JDLottieAnimationView(Context context) {
        super(context);
    }

    public JDLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Does not override onRestoreInstanceState, so it runs only when called explicitly. A failed
     * restore does not reach the caller.
     */
    protected void restoreAnimationState(Parcelable parcelable) {
        try {
            super.onRestoreInstanceState(parcelable);
        } catch (Exception e) {
            // restore failures are ignored
        }
    }
}
