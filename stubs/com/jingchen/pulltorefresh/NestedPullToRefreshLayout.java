// Stand-in for jingchen's NestedPullToRefreshLayout (source-only library): the pull-to-refresh layout for a nested
// scrolling child, with its own listener for refresh and load more.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class NestedPullToRefreshLayout extends PullToRefreshLayout {

    public interface OnNestedPullListener {
        void refresh(NestedPullToRefreshLayout view);

        void loadMore(NestedPullToRefreshLayout view);
    }

    public NestedPullToRefreshLayout(Context context) {
        super(context);
    }

    public NestedPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedPullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPullListener(final OnNestedPullListener listener) {
        setOnPullListener(new OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                listener.refresh(NestedPullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                listener.loadMore(NestedPullToRefreshLayout.this);
            }
        });
    }
}
