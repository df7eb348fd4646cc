// Stand-in for the maker's popup widget (CircleButtonLayout): a row showing one button view per adapter item,
// rebuilt on refresh.
package com.weltetia.common.widget.popupwindow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class CircleButtonLayout extends LinearLayout {

    public CircleButtonLayout(Context context) {
        this(context, null);
    }

    public CircleButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setAdapter(Adapter adapter) {
        refresh(adapter);
    }

    public void refresh(Adapter adapter) {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(i, null, this), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
