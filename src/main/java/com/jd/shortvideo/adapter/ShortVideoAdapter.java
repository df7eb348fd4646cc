/*
 * Supplies two pager pages: index 1 is the video manager fragment and any other index is the
 * featured video fragment. References to both pages are kept so callers can reach the live
 * fragment through getFragmentById. instantiateItem refreshes those references because the
 * fragment manager can return an existing fragment instead of calling getItem.
 */
package com.jd.shortvideo.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jd.shortvideo.fragement.FeaturedVideoFragment;
import com.jd.shortvideo.fragement.VideoManagerFragment;

public class ShortVideoAdapter extends FragmentPagerAdapter {

    private Fragment videoManagerFragment;
    private Fragment featuredVideoFragment;

    public ShortVideoAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return createFragment(i);
    }

    @Override
    public int getCount() {
        // A fixed count of two pages, so only positions 0 and 1 are ever requested.
        return 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Whatever fragment the base class returns, new or restored, is the one stored, keeping
        // the fields pointing at the attached page.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (position == 1) {
            videoManagerFragment = fragment;
        } else {
            featuredVideoFragment = fragment;
        }
        return fragment;
    }

    /**
     * Gives null until that page has been instantiated. Any index other than 1 maps to the
     * featured page.
     */
    public Fragment getFragmentById(int i) {
        switch (i) {
            case 1:
                return videoManagerFragment;
            case 0:
            default:
                return featuredVideoFragment;
        }
    }

    /**
     * Builds a new instance on each call and stores it; instantiateItem later overwrites the field
     * with the fragment that was actually attached.
     */
    private Fragment createFragment(int i) {
        switch (i) {
            case 1:
                videoManagerFragment = VideoManagerFragment.newInstance();
                return videoManagerFragment;
            case 0:
            default:
                featuredVideoFragment = FeaturedVideoFragment.newInstance();
                return featuredVideoFragment;
        }
    }
}
