/*
 * Supplies a ViewPager with one FollowVideoFragment per entry of a shared video list, building
 * each page from its index, its video and the common item listener. The pager reports the page it
 * shows through setPrimaryItem, which is kept as the current fragment. appendVideos grows the same
 * list in place and asks the pager to refresh.
 */
package com.jd.lib.mediamaker.follow;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.lib.mediamaker.maker.follow.FollowVideo;
import com.jd.lib.mediamaker.maker.follow.FollowVideoFragment;

import java.util.List;

public class FollowVideoPagerAdapter extends FragmentStatePagerAdapter {

    public List<FollowVideo> videos;
    public FollowVideoFragment.FollowVideoItemListener itemListener;
    /**
     * Holds whatever object setPrimaryItem last received; null until the pager first calls it.
     */
    public FollowVideoFragment currentFragment;

    public FollowVideoPagerAdapter(FragmentManager fm, List<FollowVideo> videos, FollowVideoFragment.FollowVideoItemListener itemListener) {
        super(fm);
        this.videos = videos;
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public Fragment getItem(int position) {
        if (videos == null) {
            return null;
        }
        // An index past the end, or a null list, yields null instead of a fragment.
        if (position >= videos.size()) {
            return null;
        }
        return FollowVideoFragment.newInstance(position, videos.get(position), itemListener);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (FollowVideoFragment) super.instantiateItem(container, position);
    }

    public FollowVideoFragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentFragment = (FollowVideoFragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Adds to the list object passed to the constructor, so the caller's list grows too; with a
     * null list nothing is added and no refresh happens.
     */
    public void appendVideos(@NonNull List<FollowVideo> videos) {
        if (this.videos != null) {
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }
}
