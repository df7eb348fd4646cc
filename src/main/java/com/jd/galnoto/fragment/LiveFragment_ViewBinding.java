/*
 * Binds LiveFragment's banner, refresh layout and RecyclerView from an inflated view, and clears
 * them again on unbind. Each lookup fails if its id is missing or has the wrong type. Clearing
 * pullToRefreshLayout makes LiveFragment's result callbacks skip their view updates once the views
 * are gone.
 */
package com.jd.galnoto.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jingchen.pulltorefresh.NestedPullToRefreshLayout;
import com.qfxl.view.banner.Banner;

public class LiveFragment_ViewBinding implements Unbinder {
    private LiveFragment target;

    public LiveFragment_ViewBinding(LiveFragment target, View source) {
        this.target = target;

        target.lyBanner = Utils.findRequiredViewAsType(source, R.id.ly_banner, "field 'lyBanner'", Banner.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullToRefreshLayout, "field 'pullToRefreshLayout'", NestedPullToRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        LiveFragment target = this.target;
        // target is nulled before the fields are cleared, so unbind can run only once and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lyBanner = null;
        target.pullToRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
