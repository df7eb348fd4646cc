/*
 * Connects the fragment's view fields to views in an inflated layout, wires the statistics card
 * click, and later clears both. The constructor looks up each id in source, fails with a message
 * naming the field if a required view is absent or of the wrong type, and assigns the view into
 * the fragment. unbind sets the same fields to null and removes the click listener. Between the
 * two calls the fragment's views are usable. After unbind they are null, which the fragment's null
 * checks depend on.
 */
package com.jd.galnoto.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class InformationCenterFragment_ViewBinding implements Unbinder {
    public InformationCenterFragment target;

    /**
     * Keeps the clickable card view so unbind can detach its listener after the fragment's own
     * field has been cleared.
     */
    public View view2131232634;

    @UiThread
    public InformationCenterFragment_ViewBinding(final InformationCenterFragment target, View source) {
        this.target = target;

        View view;
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner'", Banner.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullToRefreshLayout'", TwinklingRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
        target.viewPagerInfo = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPagerInfo'", ViewPager.class);
        target.imageBannerError = Utils.findRequiredViewAsType(source, R.id.imageBannerError, "field 'imageBannerError'", ImageView.class);
        target.imvAvatar = Utils.findRequiredViewAsType(source, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.fansNum = Utils.findRequiredViewAsType(source, R.id.fansNum, "field 'fansNum'", TextView.class);
        // The card is found once and stored both in the fragment and here. Its
        // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
        view = Utils.findRequiredView(source, R.id.view_live_data, "field 'liveDataView' and method 'onViewClicked'");
        target.liveDataView = view;
        view2131232634 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.liveDateTv = Utils.findRequiredViewAsType(source, R.id.tv_live_date, "field 'liveDateTv'", TextView.class);
        target.liveDataName1 = Utils.findRequiredViewAsType(source, R.id.tv_live_data_name1, "field 'liveDataName1'", TextView.class);
        target.liveDataValue1 = Utils.findRequiredViewAsType(source, R.id.tv_live_data_value1, "field 'liveDataValue1'", TextView.class);
        target.liveDataName2 = Utils.findRequiredViewAsType(source, R.id.tv_live_data_name2, "field 'liveDataName2'", TextView.class);
        target.liveDataValue2 = Utils.findRequiredViewAsType(source, R.id.tv_live_data_value2, "field 'liveDataValue2'", TextView.class);
        target.liveDataName3 = Utils.findRequiredViewAsType(source, R.id.tv_live_data_name3, "field 'liveDataName3'", TextView.class);
        target.liveDataValue3 = Utils.findRequiredViewAsType(source, R.id.tv_live_data_value3, "field 'liveDataValue3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InformationCenterFragment target = this.target;
        // A second unbind throws, because the first call clears target before clearing any view
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.pullToRefreshLayout = null;
        target.tabLayout = null;
        target.viewPagerInfo = null;
        target.imageBannerError = null;
        target.imvAvatar = null;
        target.tvNickname = null;
        target.fansNum = null;
        target.liveDataView = null;
        target.liveDateTv = null;
        target.liveDataName1 = null;
        target.liveDataValue1 = null;
        target.liveDataName2 = null;
        target.liveDataValue2 = null;
        target.liveDataName3 = null;
        target.liveDataValue3 = null;

        // Removing the listener drops the anonymous listener's captured reference to the fragment,
        // so the view no longer calls into it.
        view2131232634.setOnClickListener(null);
        view2131232634 = null;
    }
}
