/*
 * Binds the views shared by the broadcast activities: the explain tip view and the preview
 * publisher view. unbind clears both and may run only once, and subclasses are expected to call it
 * from their own unbind.
 */
package com.jd.galnoto.elive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.LivePublisherView;
import com.jd.galnoto.R;
import com.jd.galnoto.widget.ExplainTipView;

public class EliveBroadcastBaseActivity_ViewBinding implements Unbinder {
  private EliveBroadcastBaseActivity target;

  @UiThread
  public EliveBroadcastBaseActivity_ViewBinding(EliveBroadcastBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveBroadcastBaseActivity_ViewBinding(EliveBroadcastBaseActivity target, View source) {
    this.target = target;

    // Both ids are required; a missing id or a wrong class throws IllegalStateException during
    // construction.
    target.mExplainGroupView = Utils.findRequiredViewAsType(source, R.id.explainView, "field 'mExplainGroupView'", ExplainTipView.class);
    target.mPreviewLpv = Utils.findRequiredViewAsType(source, R.id.preview_lpv, "field 'mPreviewLpv'", LivePublisherView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EliveBroadcastBaseActivity target = this.target;
    // A second call finds target null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mExplainGroupView = null;
    target.mPreviewLpv = null;
  }
}
