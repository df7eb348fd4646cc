/*
 * Adds to TwinklingRefreshLayout a helper that ends whichever refresh or load-more operation is
 * running.
 */
package com.jd.livecommon.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class MyRefreshLayout extends TwinklingRefreshLayout {

    public MyRefreshLayout(Context context) {
        super(context);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void finishRefreshAndLoadMore(){
        // The state flags are checked so that each finish call is made only for an operation that
        // is in progress.
        if(isRefreshing){
            finishRefreshing();
        }
        if (isLoadingMore){
            finishLoadmore();
        }
    }
}
