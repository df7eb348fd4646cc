/*
 * Binds the three switches of DebugActivity into its fields, using the window's decor view as the
 * default root, and nulls them on unbind.
 */
package com.jd.galnoto.module.other;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class DebugActivity_ViewBinding implements Unbinder {
    public DebugActivity target;

    @UiThread
    public DebugActivity_ViewBinding(DebugActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DebugActivity_ViewBinding(DebugActivity target, View source) {
        this.target = target;

        // Each id is required, so a missing view or a wrong type fails at construction with the
        // quoted field name.
        target.api_pre = Utils.findRequiredViewAsType(source, R.id.api_pre, "field 'api_pre'", Switch.class);
        target.push_pre = Utils.findRequiredViewAsType(source, R.id.push_pre, "field 'push_pre'", Switch.class);
        target.vr_beauty = Utils.findRequiredViewAsType(source, R.id.vr_beauty, "field 'vr_beauty'", Switch.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DebugActivity target = this.target;
        // Guards against a second unbind; target is cleared before the fields, so a repeated call
        // is detected.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.api_pre = null;
        target.push_pre = null;
        target.vr_beauty = null;

    }
}
