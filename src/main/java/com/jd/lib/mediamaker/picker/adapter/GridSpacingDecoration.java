/*
 * Splits a fixed spacing between neighbouring grid cells by column, so every gap between columns
 * is the same width. The first row gets top spacing and every cell gets bottom spacing.
 */
package com.jd.lib.mediamaker.picker.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**@Description 宫格间距
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column comes from the adapter position modulo spanCount, so each item is taken to
        // fill exactly one span.
        int column = position % spanCount;

        if (includeEdge) {
            // Outer edges get the full spacing. For spanCount 3 and spacing 30, column 0 gets left
            // 30 and right 10, column 1 gets 20 and 20, and column 2 gets 10 and 30, so each inner
            // gap is 10+20=30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Outer edges get nothing. For spanCount 3 and spacing 30, columns 0, 1 and 2 get
            // left/right 0/20, 10/10 and 20/0, so each inner gap is still 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        }
    }
}
