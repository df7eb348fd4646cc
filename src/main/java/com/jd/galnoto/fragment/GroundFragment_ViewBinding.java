/*
 * Binds GroundFragment's two header views from an inflated view and clears them again on unbind.
 * The constructor fails if either id is missing or has the wrong view type.
 */
package com.jd.galnoto.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class GroundFragment_ViewBinding implements Unbinder {
    private GroundFragment target;

    public GroundFragment_ViewBinding(GroundFragment target, View source) {
        this.target = target;

        target.header_center_tv = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'header_center_tv'", TextView.class);
        target.header_center_iv = Utils.findRequiredViewAsType(source, R.id.header_center_iv, "field 'header_center_iv'", ImageView.class);
    }

    @Override
    public void unbind() {
        GroundFragment target = this.target;
        // target is nulled before the fields are cleared, so unbind can run only once and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.header_center_tv = null;
        target.header_center_iv = null;
    }
}
