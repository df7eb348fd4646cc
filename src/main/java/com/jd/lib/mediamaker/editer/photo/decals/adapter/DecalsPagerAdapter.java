/*
 * Builds one page per decal group for a ViewPager, and each page is a five-column RecyclerView
 * grid backed by a DecalsAdapter in non-select mode. Page titles come from the group names. A tap
 * on any decal is passed to the PageSelectListener as the group id and the decal.
 */
package com.jd.lib.mediamaker.editer.photo.decals.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mediamaker.editer.photo.decals.data.DecalGroup;
import com.jd.lib.mediamaker.editer.photo.decals.data.Decals;
import com.jd.lib.mediamaker.editer.photo.decals.view.ViewPagerTab;

import java.util.ArrayList;
import java.util.List;

public class DecalsPagerAdapter extends PagerAdapter implements ViewPagerTab.CustomTabAdapter {
    private Context context;
    private List<DecalGroup> groups;
    PageSelectListener pageSelectListener;


    public DecalsPagerAdapter(Context context, List<DecalGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        // A null group list yields no pages, so the ViewPager asks for no positions.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // Exceptions from removal, such as a container that is not a ViewPager, are printed and
        // swallowed so paging goes on.
        try {
            ((ViewPager) container).removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        RecyclerView view = new RecyclerView(container.getContext());
        DecalsAdapter adapter = createAdapter(context, groups.get(position).getGid(), groups.get(position).getDecals());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setLayoutManager(gridLayoutManager);
        view.setAdapter(adapter);
        ((ViewPager) container).addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return groups.get(position).getGname();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the page view as its key
        // object.
        return view == object;
    }

    public DecalsAdapter createAdapter(Context context, @NonNull String groupId, ArrayList<Decals> decals) {
        DecalsAdapter adapter = new DecalsAdapter(context, decals, groupId, false);
        adapter.setOnItemClickListener(new DecalsAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(String groupId, int pos, Decals decals) {
                // Redraws the tapped cell, then forwards the selection only if a
                // PageSelectListener is set; the DecalsAdapter has already stored the position
                // before this runs.
                adapter.notifyItemChanged(pos);
                if (DecalsPagerAdapter.this.pageSelectListener != null) {
                    DecalsPagerAdapter.this.pageSelectListener.onDecalSelected(groupId, decals);
                }
            }
        });
        return adapter;
    }

    public interface PageSelectListener {
        void onSelectionCleared();

        void onDecalSelected(String gid, Decals decals);
    }

    public void setPageSelectListener(PageSelectListener listener) {
        this.pageSelectListener = listener;
    }
}
