/*
 * Hands a fixed list of fragments to a ViewPager, one page per fragment in list order.
 */
package app.effects.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.greenscreen.BaseBeautyFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterPagerAdapter extends FragmentPagerAdapter {

    private List<BaseBeautyFragment> fragments = new ArrayList<>();

    public FilterPagerAdapter(FragmentManager fm,List<BaseBeautyFragment> fragments) {
        super(fm);
        // Replaces the initial empty list; passing null gives zero pages.
        this.fragments=fragments;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance rather than a new fragment; the fragment manager calls this
        // only for pages it has not created yet.
        return fragments.get(position);
    }
}
