/*
 * Lets a grid RecyclerView keep running when a layout pass hits an IndexOutOfBoundsException: the
 * exception is printed and that pass is abandoned instead of being thrown.
 */
package com.jd.lib.mediamaker.picker.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 吞掉 GridLayoutManager 布局子项时抛出的 IndexOutOfBoundsException 异常
 */
public class GridLayoutManagerWrap extends GridLayoutManager {

    public GridLayoutManagerWrap(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManagerWrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only IndexOutOfBoundsException is caught; any other exception from the layout pass still
        // propagates to the caller.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
