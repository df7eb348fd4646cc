/*
 * Connects AppointFragment's appointAddLayout field and its onClick method to the appoint_add_ll
 * view, and unbind reverses both.
 */
package com.jd.galnoto.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AppointFragment_ViewBinding implements Unbinder {
  private AppointFragment target;

  private View appointAddView;

  public AppointFragment_ViewBinding(final AppointFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method if the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.appoint_add_ll, "field 'appointAddLayout' and method 'onClick'");
    target.appointAddLayout = Utils.castView(view, R.id.appoint_add_ll, "field 'appointAddLayout'", LinearLayout.class);
    appointAddView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AppointFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // getListSuccess checks this field for null, so clearing it makes the fragment skip results
    // after the view is gone.
    target.appointAddLayout = null;

    appointAddView.setOnClickListener(null);
    appointAddView = null;
  }
}
