/*
 * Binds the outer location layout into the activity's field, routes its clicks to onClick, and
 * undoes both in unbind. The view must exist under the root and be a LinearLayout, or binding
 * throws.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  /**
   * Held so unbind can clear the listener after the field itself is nulled.
   */
  private View locLayoutView;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(final LocationActivity target, View view) {
    this.target = target;

    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    View view1 = Utils.findRequiredView(view, R.id.loc_ll, "field 'mLocationLayout' and method 'onClick'");
    target.mLocationLayout = Utils.castView(view1, R.id.loc_ll, "field 'mLocationLayout'", LinearLayout.class);
    locLayoutView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.mLocationLayout = null;

    locLayoutView.setOnClickListener(null);
    locLayoutView = null;
  }
}
