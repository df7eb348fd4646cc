/*
 * ButterKnife binding for SettingActivity. The constructor finds six clickable views in the
 * activity's view tree and gives each a debouncing listener that forwards the clicked view to
 * SettingActivity.onViewClicked, which tells them apart by id. The views are kept in fields so
 * that unbind can detach the listeners and drop the references, after which the binding cannot be
 * used again.
 */
package com.jd.galnoto.module.other;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class SettingActivity_ViewBinding implements Unbinder {
  public SettingActivity target;

  public View logoutView;

  public View exitButton;

  public View privacySimpleView;

  public View privacyInfoView;

  public View privacyShareView;

  public View privacyPermissionView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The single-argument form searches the window's decor view, so the activity's layout must
    // already be set when this is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the tree, so all six ids must exist in the
    // bound layout; the text names the target method for that error message.
    view = Utils.findRequiredView(source, R.id.ly_logout, "method 'onViewClicked'");
    logoutView = view;
    // ButterKnife's debouncing listener filters near-simultaneous clicks; onViewClicked applies
    // its own time-based fast-click check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onViewClicked'");
    exitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy_simple, "method 'onViewClicked'");
    privacySimpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy_info, "method 'onViewClicked'");
    privacyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy_share, "method 'onViewClicked'");
    privacyShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_privacy_permission, "method 'onViewClicked'");
    privacyPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind call throws instead of passing silently, because a null target marks
    // bindings that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the anonymous classes that hold the activity, so these views no
    // longer reference it after unbind.
    logoutView.setOnClickListener(null);
    logoutView = null;
    exitButton.setOnClickListener(null);
    exitButton = null;
    privacySimpleView.setOnClickListener(null);
    privacySimpleView = null;
    privacyInfoView.setOnClickListener(null);
    privacyInfoView = null;
    privacyShareView.setOnClickListener(null);
    privacyShareView = null;
    privacyPermissionView.setOnClickListener(null);
    privacyPermissionView = null;
  }
}
