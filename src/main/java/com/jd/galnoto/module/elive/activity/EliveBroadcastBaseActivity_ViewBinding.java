/*
 * Binds the two views that the broadcast screens share, mExplainGroupView and live_container, and
 * clears them again in unbind. The subclass binding calls this constructor first and this unbind
 * last. This class keeps its own target field, so its null check stops a repeated unbind
 * independently of the subclass.
 */
package com.jd.galnoto.module.elive.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.ExplainTipView;

public class EliveBroadcastBaseActivity_ViewBinding implements Unbinder {
  public EliveBroadcastBaseActivity target;

  @UiThread
  public EliveBroadcastBaseActivity_ViewBinding(EliveBroadcastBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveBroadcastBaseActivity_ViewBinding(EliveBroadcastBaseActivity target, View source) {
    this.target = target;

    target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
    target.live_container = Utils.findRequiredViewAsType(source, R.id.live_container, "field 'live_container'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    EliveBroadcastBaseActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mExplainGroupView = null;
    target.live_container = null;
  }
}
