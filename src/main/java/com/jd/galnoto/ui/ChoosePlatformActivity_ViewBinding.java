/*
 * Binds ChoosePlatformActivity's platform ListView by resource id and clears it on unbind. A
 * second call to unbind throws IllegalStateException, because the target is nulled on the first
 * call.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class ChoosePlatformActivity_ViewBinding implements Unbinder {
  private ChoosePlatformActivity target;

  @UiThread
  public ChoosePlatformActivity_ViewBinding(ChoosePlatformActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePlatformActivity_ViewBinding(ChoosePlatformActivity target, View source) {
    this.target = target;

    // A required lookup: a missing platform_lv id, or a view that is not a ListView, stops binding
    // with an exception.
    target.lvPlatform = Utils.findRequiredViewAsType(source, R.id.platform_lv, "field 'lvPlatform'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoosePlatformActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPlatform = null;
  }
}
