/*
 * Binds the base broadcast activity's explain tip view and preview publisher view from a root
 * view, and clears them on unbind. Unbind throws if it runs twice. Subclass bindings call this
 * constructor first and this unbind last.
 */
package com.jd.galnoto.ui.rtcsdk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.galnoto.widget.ExplainTipView;

public class BroadcastNewBaseActivity_ViewBinding implements Unbinder {
    private BroadcastNewBaseActivity target;

    @UiThread
    public BroadcastNewBaseActivity_ViewBinding(BroadcastNewBaseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BroadcastNewBaseActivity_ViewBinding(BroadcastNewBaseActivity target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing from source or the view has the wrong class, so
        // the layout must contain both views.
        target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
        target.mPreviewLpv = Utils.findRequiredViewAsType(source, R.id.preview_lpv, "field 'mPreviewLpv'", LivePublisherView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BroadcastNewBaseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call throws above instead of clearing the fields again.
        this.target = null;
        target.mExplainGroupView = null;
        target.mPreviewLpv = null;
    }
}
