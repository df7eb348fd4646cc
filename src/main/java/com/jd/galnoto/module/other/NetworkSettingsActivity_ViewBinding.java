/*
 * Wires NetworkSettingsActivity to its layout. The constructor finds the required label and row in
 * the source view and routes row clicks to onViewClicked through a debouncing listener; unbind
 * undoes both. The one-argument constructor uses the window's decor view as the source.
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

public class NetworkSettingsActivity_ViewBinding implements Unbinder {
    public NetworkSettingsActivity target;

    public View multiPathTransmissionView;

    @UiThread
    public NetworkSettingsActivity_ViewBinding(NetworkSettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NetworkSettingsActivity_ViewBinding(final NetworkSettingsActivity target, View source) {
        this.target = target;

        View view;
        // The description string goes into the exception thrown when the id is missing from the
        // layout or has the wrong type.
        target.txtMultiPathTransmission = Utils.findRequiredViewAsType(source, R.id.txt_multi_path_transmission, "field 'txtMultiPathTransmission'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rlt_multi_path_transmission, "method 'onViewClicked'");
        multiPathTransmissionView = view;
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
        NetworkSettingsActivity target = this.target;
        // Unbinding can happen only once, because target is cleared before the views are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtMultiPathTransmission = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        multiPathTransmissionView.setOnClickListener(null);
        multiPathTransmissionView = null;
    }
}
