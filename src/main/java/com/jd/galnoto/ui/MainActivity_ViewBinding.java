/*
 * Binds five views of MainActivity, one ImageView and four LinearLayouts, from its layout and
 * sends a tap on any of them to the single handler onViewClicked, which must tell them apart by
 * view id. Each view is looked up once, cast to its field type and also kept in a private field so
 * unbind can detach its listener. The parent binding runs first in the constructor and last in
 * unbind.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.NewBaseActivity_ViewBinding;

/**
 * 首页
 */
public class MainActivity_ViewBinding extends NewBaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private MainActivity target;

    /**
     * These five fields hold views only so unbind can remove their listeners.
     */
    private View viewImvNewLive;

    private View viewGalnotoRb;

    private View viewGroundRb;

    private View viewInformationCenterRb;

    private View viewUsercenterRb;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the lookup root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Throws with this description if the id is not in the layout.
        view = Utils.findRequiredView(source, R.id.imv_new_live, "field 'imvNewLive' and method 'onViewClicked'");
        // Throws if the view is not an ImageView.
        target.imvNewLive = Utils.castView(view, R.id.imv_new_live, "field 'imvNewLive'", ImageView.class);
        viewImvNewLive = view;
        // Debounced, so a burst of taps reaches onViewClicked at most once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The four LinearLayouts follow the same lookup, cast, store and listener steps, all
        // sharing onViewClicked.
        view = Utils.findRequiredView(source, R.id.galnoto_rb, "field 'galnotoRb' and method 'onViewClicked'");
        target.galnotoRb = Utils.castView(view, R.id.galnoto_rb, "field 'galnotoRb'", LinearLayout.class);
        viewGalnotoRb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ground_rb, "field 'groundRb' and method 'onViewClicked'");
        target.groundRb = Utils.castView(view, R.id.ground_rb, "field 'groundRb'", LinearLayout.class);
        viewGroundRb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.information_center_rb, "field 'informationCenterRb' and method 'onViewClicked'");
        target.informationCenterRb = Utils.castView(view, R.id.information_center_rb, "field 'informationCenterRb'", LinearLayout.class);
        viewInformationCenterRb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.usercenter_rb, "field 'usercenterRb' and method 'onViewClicked'");
        target.usercenterRb = Utils.castView(view, R.id.usercenter_rb, "field 'usercenterRb'", LinearLayout.class);
        viewUsercenterRb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a second unbind fails the check above.
        this.target = null;

        // The activity's fields are nulled so it no longer holds these views.
        target.imvNewLive = null;
        target.galnotoRb = null;
        target.groundRb = null;
        target.informationCenterRb = null;
        target.usercenterRb = null;

        // Listeners are removed from the saved views, since the activity's fields are already
        // null.
        viewImvNewLive.setOnClickListener(null);
        viewImvNewLive = null;
        viewGalnotoRb.setOnClickListener(null);
        viewGalnotoRb = null;
        viewGroundRb.setOnClickListener(null);
        viewGroundRb = null;
        viewInformationCenterRb.setOnClickListener(null);
        viewInformationCenterRb = null;
        viewUsercenterRb.setOnClickListener(null);
        viewUsercenterRb = null;

        // The parent is unbound last, the reverse of the constructor.
        super.unbind();
    }
}
