/*
 * Binds AddsSettingView's views and clicks for ButterKnife. The constructor looks up each required
 * view in source and assigns it to the target's field. For the back icon and the two buttons, it
 * also installs a debouncing listener that forwards to target.onClick. unbind reverses this by
 * nulling the fields and removing the three listeners, and it may run only once.
 */
package com.jd.galnoto.widget.Adds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddsSettingView_ViewBinding implements Unbinder {
  private AddsSettingView target;

  /**
   * Kept so that unbind can detach its listener.
   */
  private View backView;

  private View confirmView;

  private View deleteView;

  @UiThread
  public AddsSettingView_ViewBinding(AddsSettingView target) {
    // With a single argument, the target view is also the view searched for its children.
    this(target, target);
  }

  @UiThread
  public AddsSettingView_ViewBinding(final AddsSettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the given description, when the id is absent from the inflated
    // layout.
    view = Utils.findRequiredView(source, R.id.adds_back_iv, "field 'adds_back_iv' and method 'onClick'");
    target.adds_back_iv = Utils.castView(view, R.id.adds_back_iv, "field 'adds_back_iv'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adds_confirm_btn, "field 'adds_confirm_btn' and method 'onClick'");
    target.adds_confirm_btn = Utils.castView(view, R.id.adds_confirm_btn, "field 'adds_confirm_btn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.adds_delete_btn, "field 'adds_delete_btn' and method 'onClick'");
    target.adds_delete_btn = Utils.castView(view, R.id.adds_delete_btn, "field 'adds_delete_btn'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views need no listener and are only assigned.
    target.adds_layout = Utils.findRequiredView(source, R.id.adds_layout, "field 'adds_layout'");
    target.template_rv = Utils.findRequiredViewAsType(source, R.id.template_rv, "field 'template_rv'", RecyclerView.class);
    target.template_fl = Utils.findRequiredViewAsType(source, R.id.template_fl, "field 'template_fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddsSettingView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adds_back_iv = null;
    target.adds_confirm_btn = null;
    target.adds_delete_btn = null;
    target.adds_layout = null;
    target.template_rv = null;
    target.template_fl = null;

    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
