/*
 * Binds the activity's content frame and helper stub after the base binding has bound its own
 * fields.
 */
package com.jd.galnoto.module.live.faxian;

import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.module.rtcsdk.BroadcastNewBaseActivity_ViewBinding;

public class FXBroadcastNewActivity_ViewBinding extends BroadcastNewBaseActivity_ViewBinding {
  /**
   * Kept apart from the base binding's target, so each level can clear its own reference.
   */
  public FXBroadcastNewActivity target2;

  @UiThread
  public FXBroadcastNewActivity_ViewBinding(FXBroadcastNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FXBroadcastNewActivity_ViewBinding(FXBroadcastNewActivity target, View source) {
    super(target, source);
    this.target2 = target;

    target.content_fl = Utils.findRequiredViewAsType(source, R.id.content_fl, "field 'content_fl'", FrameLayout.class);
    target.mHelperVs = Utils.findRequiredViewAsType(source, R.id.vs_helper, "field 'mHelperVs'", ViewStub.class);
  }

  @Override
  public void unbind() {
    FXBroadcastNewActivity target = this.target2;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target.content_fl = null;
    target.mHelperVs = null;
    // This level's fields are cleared first, then the base binding clears its own.
    super.unbind();
  }
}
