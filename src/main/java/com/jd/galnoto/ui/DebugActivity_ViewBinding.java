/*
 * Binds DebugActivity's three Switch fields by resource id, from the window or a given source
 * view, and nulls them on unbind. Each lookup is required and cast to Switch, so a missing id or a
 * different widget type stops binding with an exception.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class DebugActivity_ViewBinding implements Unbinder {
  private DebugActivity target;

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebugActivity_ViewBinding(DebugActivity target, View source) {
    this.target = target;

    target.api_pre = Utils.findRequiredViewAsType(source, R.id.api_pre, "field 'api_pre'", Switch.class);
    target.push_pre = Utils.findRequiredViewAsType(source, R.id.push_pre, "field 'push_pre'", Switch.class);
    target.vr_beauty = Utils.findRequiredViewAsType(source, R.id.vr_beauty, "field 'vr_beauty'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared before the fields, so a repeated unbind fails the null check instead
    // of running again.
    DebugActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.api_pre = null;
    target.push_pre = null;
    target.vr_beauty = null;
  }
}
