/*
 * Builds one horizontal RecyclerView page per ReGroup, each backed by a FilterAdapter. The
 * adapters are cached per group id in mAdapterHashMap, so they outlive page destruction. Filter
 * lists come from the presenter's mHashMap cache. When a group has no list yet, the page requests
 * one through a SubListCallback that posts the result back to the UI thread. Selection is kept
 * exclusive across groups: the chosen item is marked in its own group's adapter and every other
 * created adapter is cleared.
 */
package com.jd.lib.mediamaker.pub.filter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jd.lib.mediamaker.editer.video.view.LinearLayoutManagerWrap;
import com.jd.lib.mediamaker.pub.data.ReBean;
import com.jd.lib.mediamaker.pub.data.ReGroup;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the filter ViewPager, one filter list page per group.
 */
public class FilterViewPagerAdapter extends PagerAdapter implements ViewPagerTab.LineTextProvider {
    public final List<ReGroup> mGroupList;
    public Context mContext;
    public HashMap<String, FilterAdapter> mAdapterHashMap = new HashMap<>();
    public FilterPresenter mPresenter;
    /**
     * The item selected before the panel opened. It is handed to its group's adapter the first
     * time that page is built, then cleared.
     */
    public ReBean mLastItem;
    public FilterAdapter.Listener mListener;

    public FilterViewPagerAdapter(Context context, ReBean lastItem, FilterPresenter presenter, List<ReGroup> groupList, FilterAdapter.Listener listener) {
        mLastItem = lastItem;
        mPresenter = presenter;
        mContext = context;
        mGroupList = groupList;
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mGroupList == null ? 0 : mGroupList.size();
    }

    public FilterAdapter createAdapter(Context mContext, @NonNull ReGroup group, List<ReBean> list) {
        FilterAdapter mAdapter = new FilterAdapter(mContext, group, list, mListener);
        return mAdapter;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Errors while removing a page view are printed and swallowed.
        try {
            ViewPager tabPager = (ViewPager) container;
            View view = (View) object;
            tabPager.removeView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(final int position) {
        ReGroup group = mGroupList.get(position);
        return group.name;
    }

    /**
     * A new RecyclerView is created on every call, but the FilterAdapter is reused, so selection
     * and loaded data stay with the group.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        RecyclerView contentView = new RecyclerView(container.getContext());
        ReGroup group = mGroupList.get(position);
        String gid = group.id;
        // May be null when the group's list has not been loaded yet. The adapter is still created
        // with it, and a load is started below.
        List<ReBean> list = mPresenter.mHashMap.get(gid);
        FilterAdapter mAdapter = mAdapterHashMap.get(gid);
        if (mAdapter == null) {
            mAdapter = createAdapter(mContext, group, list);
            mAdapterHashMap.put(gid, mAdapter);
        }

        if (list == null || list.size() <= 0) {
            loadSubListByGroupId(gid, mAdapter);
        }

        ReGroup lastGroup = mLastItem == null ? null : mLastItem.g;
        // Cleared after use so that re-instantiating this page does not apply the initial
        // selection again.
        if (lastGroup != null && gid.equals(lastGroup.id)) {
            mAdapter.setLastItem(mLastItem);
            mLastItem = null;
        }

        LinearLayoutManagerWrap manager = new LinearLayoutManagerWrap(mContext, RecyclerView.HORIZONTAL, false);
        contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        contentView.setLayoutManager(manager);
        contentView.setAdapter(mAdapter);
        ViewPager tabPager = (ViewPager) container;
        // -1 is MATCH_PARENT, so the list fills the page in both directions.
        tabPager.addView(contentView, new ViewGroup.LayoutParams(-1, -1));
        return contentView;
    }

    private void loadSubListByGroupId(String groupId, FilterAdapter adapter) {
        if (mPresenter != null) {
            mPresenter.loadSubListByGroupId(groupId, new SubListCallback(this, adapter, groupId));
        }
    }

    /**
     * Requires mContext to be an Activity, otherwise the cast throws. Runnables are dropped once
     * the activity is finishing.
     */
    public void runOnUiThread(Runnable runnable) {
        Activity activity = (Activity) mContext;
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(runnable);
        }
    }

    /**
     * Runs on the UI thread. A null item, or one without a group, does nothing.
     */
    public void setSelect(ReBean item) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (item != null && item.g != null) {
                    String groupId = item.g.id;
                    if (mAdapterHashMap != null) {
                        FilterAdapter adapter = mAdapterHashMap.get(groupId);
                        if (adapter != null) {
                            adapter.setLastpositionWithPath(item);
                        }
                        clearSelectWithoutGid(groupId);
                    }
                }
            }
        });
    }

    /**
     * Only adapters of pages that have been instantiated are in the map, so groups never shown are
     * not touched.
     */
    public void clearSelectWithoutGid(String gid) {
        if (mAdapterHashMap != null) {
            for (String key : mAdapterHashMap.keySet()) {
                if (!key.equals(gid)) {
                    if (mAdapterHashMap.get(key) != null) {
                        mAdapterHashMap.get(key).clearSelect();
                    }
                }
            }
        }
    }
}
