// Stand-in for jingchen's PullableRecyclerView (source-only library): the RecyclerView a PullToRefreshLayout pulls.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's class, this one implements no Pullable checks; the layout in these stubs
 * calls canScrollVertically instead.
 */
public class PullableRecyclerView extends RecyclerView {

    public PullableRecyclerView(Context context) {
        super(context);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
