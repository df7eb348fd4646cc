/*
 * Binds the base activity's explain tip view and the live_container layout that hosts the
 * publisher's video. The single-argument constructor uses the window's decor view as the lookup
 * root. unbind nulls both fields and rejects repeated calls. It is marked CallSuper so that
 * subclass bindings, which clear their own fields first, still reach this cleanup.
 */
package com.jd.galnoto.module.rtcsdk;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.ExplainTipView;

import butterknife.internal.Utils;

public class BroadcastNewBaseActivity_ViewBinding implements Unbinder {
  public BroadcastNewBaseActivity target;

  @UiThread
  public BroadcastNewBaseActivity_ViewBinding(BroadcastNewBaseActivity target) {
    // Needs the content view to be set already, since the lookups run against the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastNewBaseActivity_ViewBinding(BroadcastNewBaseActivity target, View source) {
    this.target = target;

    // Both ids must exist in every layout that setLayoutId can return, or binding throws.
    target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
    target.live_container = Utils.findRequiredViewAsType(source, R.id.live_container, "field 'live_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastNewBaseActivity target = this.target;
    // target doubles as the "already unbound" marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExplainGroupView = null;
    target.live_container = null;
  }
}
