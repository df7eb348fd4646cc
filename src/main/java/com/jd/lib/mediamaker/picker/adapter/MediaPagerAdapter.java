/*
 * Serves a fixed list of MediaListFragment pages to a ViewPager and uses each fragment's mime type
 * as its page title. As a FragmentStatePagerAdapter, it can save and drop fragments that leave the
 * pager.
 */
package com.jd.lib.mediamaker.picker.adapter;

import androidx.fragment.app.FragmentManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.lib.mediamaker.picker.ui.MediaListFragment;

import java.util.List;

/**@Description ViewPage适配器
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    public List<MediaListFragment> fragments;

    public MediaPagerAdapter(FragmentManager fm, List<MediaListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public MediaListFragment getItem(int position) {
        // A position past the end of the list returns null instead of throwing.
        return fragments == null || fragments.size() <= position ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getMimeType();
    }
}
