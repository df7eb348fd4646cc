/*
 * Connects InformationCenterFragment's seven view fields to views found by id in a root view, and
 * clears them again on unbind. findRequiredViewAsType fails if an id is missing or its view has
 * another type. After unbind, the fragment's checks for a null tvNickname keep late anchor
 * callbacks from touching views.
 */
package com.jd.galnoto.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.PagerSlidingTabStrip;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.youth.banner.Banner;

public class InformationCenterFragment_ViewBinding implements Unbinder {
    private InformationCenterFragment target;

    @UiThread
    public InformationCenterFragment_ViewBinding(InformationCenterFragment target, View source) {
        this.target = target;

        target.banner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner'", Banner.class);
        target.pullToRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh, "field 'pullToRefreshLayout'", TwinklingRefreshLayout.class);
        target.tabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", PagerSlidingTabStrip.class);
        target.viewPagerInfo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPagerInfo'", ViewPager.class);
        target.imageBannerError = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imageBannerError, "field 'imageBannerError'", ImageView.class);
        target.imvAvatar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.imv_avatar, "field 'imvAvatar'", ImageView.class);
        target.tvNickname = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        InformationCenterFragment target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind finds it null and
        // throws. Each binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.pullToRefreshLayout = null;
        target.tabLayout = null;
        target.viewPagerInfo = null;
        target.imageBannerError = null;
        target.imvAvatar = null;
        target.tvNickname = null;
    }
}
