/*
 * Looks up LocalVideoFragment's no-data view and recycler view by id in a root view and assigns
 * them to its fields, then clears both on unbind. findRequiredViewAsType fails if either id is
 * missing or has another type. A second unbind throws because the stored target is already null.
 */
package com.jd.galnoto.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.livecommon.widget.NoDataView;

public class LocalVideoFragment_ViewBinding implements Unbinder {
    private LocalVideoFragment target;

    @UiThread
    public LocalVideoFragment_ViewBinding(LocalVideoFragment target, View source) {
        this.target = target;

        target.mNoDataLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.no_data, "field 'mNoDataLayout'", NoDataView.class);
        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        LocalVideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataLayout = null;
        target.mRecyclerView = null;
    }
}
