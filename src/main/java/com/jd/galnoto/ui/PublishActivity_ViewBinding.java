/*
 * Binds PublishActivity's three clickable views to its onViewClicked method and later releases
 * them. The constructor finds each view by id in a source view, stores it, and attaches a
 * debouncing listener that forwards the clicked view to the target. unbind reverses this once: it
 * detaches the listeners and drops every reference, and a second call throws.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PublishActivity_ViewBinding implements Unbinder {
  private PublishActivity target;

  /**
   * The views are kept so unbind can detach their listeners.
   */
  private View lyLiveView;

  private View lyVideoView;

  private View imvCloseView;

  @UiThread
  public PublishActivity_ViewBinding(PublishActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout, and
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishActivity_ViewBinding(final PublishActivity target, View source) {
    this.target = target;

    View view;
    // Fails with this description if the layout has no view with the id.
    view = Utils.findRequiredView(source, R.id.ly_live, "method 'onViewClicked'");
    lyLiveView = view;
    // The debouncing listener filters rapid repeat taps before the activity's own throttle check
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_video, "method 'onViewClicked'");
    lyVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_close, "method 'onViewClicked'");
    imvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A null target marks a binder that was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners releases the anonymous classes that still hold the activity.
    lyLiveView.setOnClickListener(null);
    lyLiveView = null;
    lyVideoView.setOnClickListener(null);
    lyVideoView = null;
    imvCloseView.setOnClickListener(null);
    imvCloseView = null;
  }
}
