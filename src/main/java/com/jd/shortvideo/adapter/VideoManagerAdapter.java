package com.jd.shortvideo.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.jd.shortvideo.fragement.CloudVideoManagerPage;
import com.jd.shortvideo.fragement.LocalVideoManagerPage;

/**
 * The two pages of the video manager: 0 is the cloud videos, 1 the local videos. Each page is
 * built from the pager's context, which must be the activity (the pages cast it).
 */
public class VideoManagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = position == 1
                ? LocalVideoManagerPage.newInstance(container.getContext())
                : CloudVideoManagerPage.newInstance(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
