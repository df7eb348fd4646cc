/*
 * Looks up the four views AppInfoActivity needs, stores them into its fields, and clears them
 * again on unbind.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AppInfoActivity_ViewBinding implements Unbinder {
    public AppInfoActivity target;

    @UiThread
    public AppInfoActivity_ViewBinding(AppInfoActivity target) {
        // With no explicit root, the activity window's decor view is the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
        this.target = target;

        // Each lookup is required, and Utils reports the quoted field name if the id is missing or
        // the view has the wrong type.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.logo_video = Utils.findRequiredViewAsType(source, R.id.logo_video, "field 'logo_video'", ImageView.class);
        target.rl_checkupdate = Utils.findRequiredViewAsType(source, R.id.rl_checkupdate, "field 'rl_checkupdate'", RelativeLayout.class);
        target.textRecord = Utils.findRequiredViewAsType(source, R.id.text_record, "field 'textRecord'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppInfoActivity target = this.target;
        // A second unbind call throws, since target is nulled on the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvVersion = null;
        target.logo_video = null;
        target.rl_checkupdate = null;
        target.textRecord = null;

    }
}
