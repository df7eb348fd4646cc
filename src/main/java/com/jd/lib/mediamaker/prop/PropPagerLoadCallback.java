/*
 * Receives the result of one group's prop-list load: beans are appended to that group's item
 * adapter by a PropListUpdateTask posted on the UI thread, and a failure goes to the pager's
 * PropSelectListener with this callback's group id.
 */
package com.jd.lib.mediamaker.prop;

import com.jd.lib.mediamaker.pub.data.ReBean;

import java.util.List;

public class PropPagerLoadCallback implements PropDataListener.PropListListener {
    public final PropPagerAdapter pagerAdapter;
    public final PropItemAdapter itemAdapter;
    public final String groupId;

    public PropPagerLoadCallback(PropPagerAdapter pagerAdapter, PropItemAdapter itemAdapter, String groupId) {
        this.pagerAdapter = pagerAdapter;
        this.itemAdapter = itemAdapter;
        this.groupId = groupId;
    }

    @Override
    public void onPropListLoaded(String groupId, List<ReBean> beans) {
        pagerAdapter.runOnUiThreadSafely(new PropListUpdateTask(this, beans));
    }

    @Override
    public void onPropListFailed(String cause) {
        if (pagerAdapter.listener != null) {
            pagerAdapter.listener.onPropListFailed(groupId);
        }
    }
}
