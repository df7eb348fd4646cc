package com.jd.galnoto.ui.widget.Adds;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

/**
 * Connects AddsSettingView to its layout: each required view is found in source by id, cast and
 * stored in the matching target field, and the back, confirm and delete views forward clicks to
 * target.onClick. unbind undoes this by clearing fields and listeners, and may run only once.
 */
public class AddsSettingView_ViewBinding implements Unbinder {
  public AddsSettingView target;

  public View backView;
  public View confirmView;
  public View deleteView;

  @UiThread
  public AddsSettingView_ViewBinding(AddsSettingView target) {
    // Uses the target itself as the view to search.
    this(target, target);
  }

  @UiThread
  public AddsSettingView_ViewBinding(final AddsSettingView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is missing from source, so
    // binding stops here for a layout without these views.
    view = Utils.findRequiredView(source, R.id.adds_back_iv, "field 'adds_back_iv' and method 'onClick'");
    target.adds_back_iv = Utils.castView(view, R.id.adds_back_iv, "field 'adds_back_iv'", ImageView.class);
    // Kept so unbind can remove the listener later.
    backView = view;
    // The debouncing listener drops a click that follows another too closely, so one tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adds_confirm_btn, "field 'adds_confirm_btn' and method 'onClick'");
    target.adds_confirm_btn = Utils.castView(view, R.id.adds_confirm_btn, "field 'adds_confirm_btn'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adds_delete_btn, "field 'adds_delete_btn' and method 'onClick'");
    target.adds_delete_btn = Utils.castView(view, R.id.adds_delete_btn, "field 'adds_delete_btn'", Button.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adds_layout = Utils.findRequiredView(source, R.id.adds_layout, "field 'adds_layout'");
    target.template_rv = Utils.findRequiredViewAsType(source, R.id.template_rv, "field 'template_rv'", RecyclerView.class);
    target.template_fl = Utils.findRequiredViewAsType(source, R.id.template_fl, "field 'template_fl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddsSettingView target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adds_back_iv = null;
    target.adds_confirm_btn = null;
    target.adds_delete_btn = null;
    target.adds_layout = null;
    target.template_rv = null;
    target.template_fl = null;

    // Listeners are removed so the views stop pointing back at the cleared target.
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
