/*
 * Passes a click to onSingleClick only when more than intervalMillis (500 by default) has passed
 * since the last accepted click; ignored clicks don't reset the timer.
 */
package com.jd.lib.mediamaker.base;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {

    int intervalMillis = 500;

    public ThrottledClickListener() {
    }

    public ThrottledClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        // Math.abs also lets a click through after the clock moves backward by more than the
        // interval.
        if (Math.abs(System.currentTimeMillis() - lastClickTime) > intervalMillis) {
            lastClickTime = System.currentTimeMillis();
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);

}
