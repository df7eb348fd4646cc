/*
 * A LinearLayoutManager that lays out children as the standard one does, except that an
 * IndexOutOfBoundsException during child layout is caught and printed rather than thrown.
 */
package com.jd.lib.mediamaker.editer.video.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWrap extends LinearLayoutManager {

    public LinearLayoutManagerWrap(Context context) {
        super(context);
    }

    public LinearLayoutManagerWrap(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWrap(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
         // Only IndexOutOfBoundsException is caught, so that layout pass ends early without
         // propagating; any other exception from the superclass still propagates.
         try {
             super.onLayoutChildren(recycler, state);
         }catch (IndexOutOfBoundsException e) {
             e.printStackTrace();
         }
    }
}
