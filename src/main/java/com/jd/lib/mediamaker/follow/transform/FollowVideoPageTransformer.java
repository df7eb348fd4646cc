/*
 * Shrinks and fades ViewPager pages by their offset from the centered page, scaling about the edge
 * nearest to it.
 */
package com.jd.lib.mediamaker.follow.transform;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class FollowVideoPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Both fall off linearly with the offset: at position -1 or 1 scale is about 0.85 and
        // alpha about 0.6, and both are 1 at 0.
        float scale = (position < 0 ? 0.14999998f : -0.14999998f) * position + 1;
        float alpha = position * (position < 0 ? 0.39999998f : -0.39999998f) + 1;
        // 以靠近当前页的一侧为缩放中心
        if (position < 0) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(Math.abs(alpha));
    }
}
