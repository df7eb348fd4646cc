package com.jd.lib.mediamaker.base;

import android.view.View;

/**
 * The click listener the screens use: ThrottledClickListener under the name and method
 * (onClickLimit) its callers know.
 */
public abstract class OnClickLimitListener extends ThrottledClickListener {

    public OnClickLimitListener() {
    }

    public OnClickLimitListener(int intervalMillis) {
        super(intervalMillis);
    }

    @Override
    public void onSingleClick(View v) {
        onClickLimit(v);
    }

    public abstract void onClickLimit(View v);
}
