/*
 * Pages through LocalMedia items and creates a new PreviewPictureFragment for each page requested.
 * It records whichever fragment the pager makes primary, which getCurrentFragment returns. The
 * first time the page at startPosition becomes primary, it calls adapterStart on that fragment.
 * The page count is fixed when the adapter is built.
 */
package com.jd.lib.mediamaker.picker.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jd.lib.mediamaker.picker.entity.LocalMedia;
import com.jd.lib.mediamaker.picker.fragment.PreviewPictureFragment;

import java.util.ArrayList;

/**@Description 多文件预览适配器
 */
public class PreviewPagerAdapter extends FragmentStatePagerAdapter {
    public ArrayList<LocalMedia> items;
    public PreviewPictureFragment currentFragment;
    public int currentPosition = -1;
    public int startPosition = 0;
    public boolean needsAdapterStart = true;
    /**
     * Taken once in the constructor; items added to or removed from the list afterwards do not
     * change getCount.
     */
    public int count = 0;

    public PreviewPagerAdapter(FragmentManager fm, ArrayList<LocalMedia> items) {
        super(fm);
        this.items = items;
        count = items != null ? items.size() : 0;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        // A position beyond the list yields a fragment built with null media.
        return PreviewPictureFragment.newInstance(items != null && position < items.size() ? items.get(position) : null);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat each existing page as removed on
        // notifyDataSetChanged, so the pages are rebuilt from getItem.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return super.isViewFromObject(view, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Objects that are not preview fragments return before the superclass call.
        if (!(object instanceof PreviewPictureFragment)) return;

        currentFragment = (PreviewPictureFragment) object;

        if (currentFragment != null) {
            // Work happens only when the primary page changes. needsAdapterStart limits
            // adapterStart to one call: with startPosition 2, showing page 2 calls it, but moving
            // to 3 and back to 2 does not.
            if (currentPosition != position) {
                if (startPosition == position && needsAdapterStart) {
                    currentFragment.adapterStart();
                    needsAdapterStart = false;
                }
                currentPosition = position;
            }
        }
        super.setPrimaryItem(container, position, object);
    }

    public PreviewPictureFragment getCurrentFragment() {
        return currentFragment;
    }
}
