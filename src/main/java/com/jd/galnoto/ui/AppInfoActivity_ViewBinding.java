/*
 * Connects AppInfoActivity's three view fields to the views with matching ids under the window's
 * decor view, and clears them again in unbind.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AppInfoActivity_ViewBinding implements Unbinder {
  private AppInfoActivity target;

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppInfoActivity_ViewBinding(AppInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, and the
    // message names the field.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.logo_video = Utils.findRequiredViewAsType(source, R.id.logo_video, "field 'logo_video'", ImageView.class);
    target.rl_checkupdate = Utils.findRequiredViewAsType(source, R.id.rl_checkupdate, "field 'rl_checkupdate'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppInfoActivity target = this.target;
    // A second unbind call fails here, because the target reference is cleared first and later
    // calls find it null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVersion = null;
    target.logo_video = null;
    target.rl_checkupdate = null;
  }
}
