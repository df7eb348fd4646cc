// Stand-in for jingchen's NestedPullToRefreshLayout (source-only library): the pull-to-refresh layout for a nested
// scrolling child; its listener in the project's copy is b_2 with a(view) = refresh and b(view) = load more.
package com.jingchen.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

public class NestedPullToRefreshLayout extends PullToRefreshLayout {

    public interface b_2 {
        /** Refresh. */
        void a(NestedPullToRefreshLayout view);

        /** Load more. */
        void b(NestedPullToRefreshLayout view);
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

    public void setOnPullListener(final b_2 listener) {
        setOnPullListener(new OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout layout) {
                listener.a(NestedPullToRefreshLayout.this);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout layout) {
                listener.b(NestedPullToRefreshLayout.this);
            }
        });
    }
}
