/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter, with optional
 * tab titles matched by index. The page count follows the fragments list alone, so titles may be
 * fewer or absent.
 */
package app.galnoto.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * fragment适配器
 */
public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * Null when the two-argument constructor is used, until setTitles is called.
     */
    public List<String> titles;
    public List<Fragment> fragments;

    public TabPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public TabPagerAdapter(@NonNull FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // With titles ["A","B"] and three fragments, position 2 falls back to the superclass
        // title.
        if (titles != null && titles.size() > position) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
        // Notifies the adapter's observers so that views bound to it can refresh their titles.
        notifyDataSetChanged();
    }
}
