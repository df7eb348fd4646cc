/*
 * Connects AuditionView's fields and click handling to views found in a source view. Each required
 * view is looked up by id and cast to the field's type where needed, and clickable ids get a
 * debouncing listener that forwards to target.onClick. Views that carry a listener are also kept
 * in fields here, so unbind can detach them. unbind reverses the work once: it clears target,
 * nulls every bound field on AuditionView and removes each listener, and a second call throws.
 */
package com.jd.galnoto.module.rtcsdk.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

/**
 * 试镜界面绑定类.
 */
public class AuditionView_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    public com.jd.galnoto.module.rtcsdk.widget.AuditionView target;

    /**
     * Kept only for views that get a listener, so unbind can remove it; plain bound views such as
     * audition_rl are not stored here.
     */
    public View viewShopperRepresentative;
    public View viewMarketSet;
    public View viewBeauty;
    public View viewHeaderBack;
    public View viewTryStartRepresentative;
    public View viewTryStart;
    public View viewFilter;
    public View viewAdds;
    public View viewShopBag;
    public View viewTryReverse;
    public View viewHeaderBackRepre;

    @UiThread
    public AuditionView_ViewBinding(com.jd.galnoto.module.rtcsdk.widget.AuditionView target) {
        // Uses the target itself as the source of views. AuditionView instead binds with the
        // two-argument form, passing its rootView.
        this(target, target);
    }

    @UiThread
    public AuditionView_ViewBinding(final com.jd.galnoto.module.rtcsdk.widget.AuditionView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, so every listed id must exist
        // in the bound layout; the description text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.shopper_representative, "field 'shopper_representative' and method 'onClick'");
        target.shopper_representative = Utils.castView(view, R.id.shopper_representative, "field 'shopper_representative'", ImageView.class);
        viewShopperRepresentative = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onClick
        // once. Each listener forwards the clicked view so onClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These views get a field only, with no listener, and are looked up and type-cast in one
        // step.
        target.audition_rl = Utils.findRequiredViewAsType(source, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
        target.representative_audition_layout = Utils.findRequiredViewAsType(source, R.id.representative_audition_layout, "field 'representative_audition_layout'", RelativeLayout.class);
        target.try_flag_iv = Utils.findRequiredViewAsType(source, R.id.try_flag_iv, "field 'try_flag_iv'", ImageView.class);
        target.try_room_no_tv = Utils.findRequiredViewAsType(source, R.id.try_room_no_tv, "field 'try_room_no_tv'", TextView.class);
        target.control_rl = Utils.findRequiredViewAsType(source, R.id.control_rl, "field 'control_rl'", RelativeLayout.class);


        view = Utils.findRequiredView(source, R.id.ly_market_set, "field 'ly_market_set' and method 'onClick'");
        target.ly_market_set = Utils.castView(view, R.id.ly_market_set, "field 'ly_market_set'", LinearLayout.class);
        viewMarketSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_shop_bag, "field 'ly_shop_bag' and method 'onClick'");
        // ly_shop_bag is declared as a plain View, so no cast is needed.
        target.ly_shop_bag = view;
        viewShopBag = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // Bound without a listener; AuditionView sets it GONE in initViews.
        target.ly_coupon = Utils.findRequiredView(source, R.id.ly_coupon, "field 'ly_coupon'");
        // From here on, each id gets a listener but has no field on the target; only the local
        // reference is kept so unbind can clear it.
        viewHeaderBack = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
        viewHeaderBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewTryStart = Utils.findRequiredView(source, R.id.try_start_btn, "method 'onClick'");
        viewTryStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        viewTryStartRepresentative = Utils.findRequiredView(source, R.id.try_start_btn_representative, "method 'onClick'");
        viewTryStartRepresentative.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        // ly_filter clicks reach onClick, where only the beauty-panel check applies to them.
        viewFilter = Utils.findRequiredView(source, R.id.ly_filter, "method 'onClick'");
        viewFilter.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewBeauty = Utils.findRequiredView(source, R.id.ly_beauty, "method 'onClick'");
        viewBeauty.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        viewAdds = Utils.findRequiredView(source, R.id.ly_adds, "method 'onClick'");
        viewAdds.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        viewTryReverse = Utils.findRequiredView(source, R.id.live_try_reverse, "method 'onClick'");
        viewTryReverse.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        viewHeaderBackRepre = Utils.findRequiredView(source, R.id.header_back_iv_repre, "method 'onClick'");
        viewHeaderBackRepre.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        com.jd.galnoto.module.rtcsdk.widget.AuditionView target = this.target;
        // A second unbind throws; AuditionView.release avoids this by nulling its unbinder after
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any field is touched, so a later call is refused even if a step below
        // fails.
        this.target = null;
        // Nulling these fields is what makes AuditionView's null-guarded setters and blinkTryFlag
        // stop acting after release.
        target.shopper_representative = null;
        target.audition_rl = null;
        target.representative_audition_layout = null;
        target.try_flag_iv = null;
        target.try_room_no_tv = null;
        target.control_rl = null;
        target.ly_market_set = null;
        target.ly_shop_bag = null;
        target.ly_coupon = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer reach AuditionView.
        viewShopperRepresentative.setOnClickListener(null);
        viewShopperRepresentative = null;
        viewMarketSet.setOnClickListener(null);
        viewMarketSet = null;

        viewShopBag.setOnClickListener(null);
        viewShopBag = null;

        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;

        viewTryStart.setOnClickListener(null);
        viewTryStart = null;

        viewTryStartRepresentative.setOnClickListener(null);
        viewTryStartRepresentative = null;

        viewFilter.setOnClickListener(null);
        viewFilter = null;

        viewBeauty.setOnClickListener(null);
        viewBeauty = null;

        viewAdds.setOnClickListener(null);
        viewAdds = null;

        viewTryReverse.setOnClickListener(null);
        viewTryReverse = null;

        viewHeaderBackRepre.setOnClickListener(null);
        viewHeaderBackRepre = null;
    }
}
