/*
 * Binds this activity's two views on top of the base binding. The super constructor binds
 * explainView and live_container first, then content_fl and vs_helper are bound. unbind clears
 * these two fields before delegating, so both levels end up null. target3 is kept separate from
 * the base's target field, so each level tracks its own cleared state.
 */
package com.jd.galnoto.module.rtcsdk;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import com.jd.galnoto.R;

import butterknife.internal.Utils;

public class BroadcastNewActivity_ViewBinding extends BroadcastNewBaseActivity_ViewBinding {
  public BroadcastNewActivity target3;

  @UiThread
  public BroadcastNewActivity_ViewBinding(BroadcastNewActivity target) {
    // The activity's decor view serves as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastNewActivity_ViewBinding(BroadcastNewActivity target, View source) {
    super(target, source);

    this.target3 = target;

    // findRequiredViewAsType throws if either id is missing from the inflated layout, whether the
    // portrait or the landscape one.
    target.content_fl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    target.mHelperVs = Utils.findRequiredViewAsType(source, R.id.vs_helper, "field 'mHelperVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BroadcastNewActivity target = this.target3;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target3 = null;

    target.content_fl = null;
    target.mHelperVs = null;

    super.unbind();
  }
}
