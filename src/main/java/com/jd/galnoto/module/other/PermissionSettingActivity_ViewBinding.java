/*
 * Wires PermissionSettingActivity to its layout. The constructor assigns the four status labels
 * and gives each of the four setting buttons a debouncing listener that calls onViewClicked. The
 * buttons are kept in view1 to view4 so unbind can detach them. Unbinding twice throws, because
 * the first call clears target.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
    public PermissionSettingActivity target;

    /**
     * view1 to view4 hold goSetting1 to goSetting4 in that order, the same order unbind uses to
     * detach them.
     */
    public View view1;
    public View view2;
    public View view3;
    public View view4;

    @UiThread
    public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
        // With no source given, the window's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermissionSettingActivity_ViewBinding(final PermissionSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view is
        // not a TextView.
        target.location_tv = Utils.findRequiredViewAsType(source, R.id.location_tv, "field 'location_tv'", TextView.class);
        target.camera_tv = Utils.findRequiredViewAsType(source, R.id.camera_tv, "field 'camera_tv'", TextView.class);
        target.maike_tv = Utils.findRequiredViewAsType(source, R.id.maike_tv, "field 'maike_tv'", TextView.class);
        target.picture_tv = Utils.findRequiredViewAsType(source, R.id.picture_tv, "field 'picture_tv'", TextView.class);
        // Each button gets its own listener instance, but all four call the same activity method;
        // the activity then applies its own fast-click check on top of this debouncing.
        view = Utils.findRequiredView(source, R.id.goSetting1, "method 'onViewClicked'");
        view1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goSetting2, "method 'onViewClicked'");
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goSetting3, "method 'onViewClicked'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.goSetting4, "method 'onViewClicked'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionSettingActivity target = this.target;
        // target is read into a local and then cleared, so a second call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's label fields lets the views be collected once the activity no
        // longer shows them.
        target.location_tv = null;
        target.camera_tv = null;
        target.maike_tv = null;
        target.picture_tv = null;

        // Listeners are removed before the references are dropped, so none of the buttons keeps a
        // path to the activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
