/*
 * Connects an FXAuditionView's public view fields to views looked up under a source root. It sends
 * taps on ten clickable ids to the target's single onClick, where the view id decides the action.
 * The view of each clickable id is kept in a field of this binding so that unbind can remove its
 * listener later. unbind clears both the target's fields and those kept views, and may run only
 * once.
 */
package com.jd.galnoto.module.live.faxian;

import android.view.View;
import android.widget.Button;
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

public class FXAuditionView_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null first, which is how a second unbind is
     * detected.
     */
    public FXAuditionView target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    public View shopperRepresentativeView;

    @UiThread
    public FXAuditionView_ViewBinding(FXAuditionView target) {
        // With one argument the target is also the lookup root; FXAuditionView itself binds
        // through the two-argument form with a separate root view.
        this(target, target);
    }

    @UiThread
    public FXAuditionView_ViewBinding(final FXAuditionView target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with the given description if the id is absent from the
        // source, so the layout must contain every id used here.
        view = Utils.findRequiredView(source, R.id.shopper_representative, "field 'shopper_representative' and method 'onClick'");
        // castView checks that the found view is an ImageView before assigning it to the typed
        // field.
        target.shopper_representative = Utils.castView(view, R.id.shopper_representative, "field 'shopper_representative'", ImageView.class);
        shopperRepresentativeView = view;
        // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Field-only bindings get no listener and need no kept reference.
        target.audition_rl = Utils.findRequiredViewAsType(source, R.id.audition_rl, "field 'audition_rl'", RelativeLayout.class);
        target.representative_audition_layout = Utils.findRequiredViewAsType(source, R.id.representative_audition_layout, "field 'representative_audition_layout'", RelativeLayout.class);
        target.try_flag_iv = Utils.findRequiredViewAsType(source, R.id.try_flag_iv, "field 'try_flag_iv'", ImageView.class);
        target.try_room_no_tv = Utils.findRequiredViewAsType(source, R.id.try_room_no_tv, "field 'try_room_no_tv'", TextView.class);
        target.control_rl = Utils.findRequiredViewAsType(source, R.id.control_rl, "field 'control_rl'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.ly_coupon, "field 'ly_coupon' and method 'onClick'");
        target.ly_coupon = view;
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ly_market_set = Utils.findRequiredViewAsType(source, R.id.ly_market_set, "field 'ly_market_set'", LinearLayout.class);
        // Bound as a plain View, matching the untyped field on the target.
        target.ly_shop_bag = Utils.findRequiredView(source, R.id.ly_shop_bag, "field 'ly_shop_bag'");
        view = Utils.findRequiredView(source, R.id.try_start_btn, "field 'try_start_btn' and method 'onClick'");
        target.try_start_btn = Utils.castView(view, R.id.try_start_btn, "field 'try_start_btn'", Button.class);
        tryStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Click-only ids are not stored on the target; this binding's own field keeps them for
        // unbind.
        view = Utils.findRequiredView(source, R.id.header_back_iv, "method 'onClick'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.try_start_btn_representative, "method 'onClick'");
        tryStartRepView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_filter, "method 'onClick'");
        filterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_beauty, "method 'onClick'");
        beautyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ly_adds, "method 'onClick'");
        addsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.live_try_reverse, "method 'onClick'");
        reverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.header_back_iv_repre, "method 'onClick'");
        headerBackRepreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FXAuditionView target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the null checks in FXAuditionView's setters turn them into
        // no-ops.
        target.shopper_representative = null;
        target.audition_rl = null;
        target.representative_audition_layout = null;
        target.try_flag_iv = null;
        target.try_room_no_tv = null;
        target.control_rl = null;
        target.ly_coupon = null;
        target.ly_market_set = null;
        target.ly_shop_bag = null;
        target.try_start_btn = null;

        // Removing listeners drops the views' references to the target; each kept field is nulled
        // once its listener is cleared.
        shopperRepresentativeView.setOnClickListener(null);
        shopperRepresentativeView = null;
        couponView.setOnClickListener(null);
        couponView = null;
        tryStartView.setOnClickListener(null);
        tryStartView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        tryStartRepView.setOnClickListener(null);
        tryStartRepView = null;
        filterView.setOnClickListener(null);
        filterView = null;
        beautyView.setOnClickListener(null);
        beautyView = null;
        addsView.setOnClickListener(null);
        addsView = null;
        reverseView.setOnClickListener(null);
        reverseView = null;
        headerBackRepreView.setOnClickListener(null);
        headerBackRepreView = null;
    }

    /**
     * Kept click views for the remaining ids, in the same order unbind releases them.
     */
    public View couponView;

    public View tryStartView;

    public View headerBackView;

    public View tryStartRepView;

    public View filterView;

    public View beautyView;

    public View addsView;

    public View reverseView;

    public View headerBackRepreView;
}
