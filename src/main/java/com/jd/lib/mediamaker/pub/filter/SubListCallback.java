/*
 * Routes the presenter's list-load result for one group back to the pager adapter. A loaded list
 * is posted to the UI thread inside a SubListLoadedRunnable. A failure goes straight to the
 * presenter's onListFailed, together with the group id stored at construction.
 */
package com.jd.lib.mediamaker.pub.filter;

import com.jd.lib.mediamaker.prop.PropDataListener;
import com.jd.lib.mediamaker.pub.data.ReBean;

import java.util.List;

public class SubListCallback implements PropDataListener.PropListListener {
    public final FilterViewPagerAdapter viewPagerAdapter;
    public final FilterAdapter adapter;
    public final String groupId;

    public SubListCallback(FilterViewPagerAdapter adapter, FilterAdapter listAdapter, String groupId) {
        viewPagerAdapter = adapter;
        this.adapter = listAdapter;
        this.groupId = groupId;
    }

    @Override
    public void onPropListLoaded(String groupId, List<ReBean> list) {
        viewPagerAdapter.runOnUiThread(new SubListLoadedRunnable(this, list));
    }

    @Override
    public void onPropListFailed(String msg) {
        FilterPresenter mPresenter = viewPagerAdapter.mPresenter;
        if (mPresenter != null) {
            mPresenter.onListFailed(groupId, msg);
        }
    }
}
