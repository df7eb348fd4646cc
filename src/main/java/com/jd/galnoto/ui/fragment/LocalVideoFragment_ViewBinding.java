/*
 * Binds the two views of LocalVideoFragment by id: the constructor looks up R.id.no_data and
 * R.id.recycler_view in the source view and stores them in the fragment's fields, throwing if
 * either is missing or has the wrong type.
 */
package com.jd.galnoto.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.livecommon.widget.NoDataView;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    public LocalVideoFragment target;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;

        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoDataLayout'", NoDataView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Unbinding works only once: the target reference is cleared first, so a second call
        // throws, and then the fragment's view fields are nulled.
        LocalVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataLayout = null;
        target.mRecyclerView = null;
    }
}
