/*
 * Wires an EliveInfoActivity's views into its fields with ButterKnife's Utils lookups, and sends
 * debounced clicks on the confirm button to the activity's onViewClicked. The constructor must run
 * after the activity's layout is in place, because every lookup is required and throws if its id
 * is absent. unbind reverses this work exactly once: it nulls the fields and detaches the
 * listener.
 */
package com.jd.galnoto.module.elive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class EliveInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it, so a second unbind finds null and throws.
   */
  public EliveInfoActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after
   * that field is cleared.
   */
  public View viewConfirmBtn;

  @UiThread
  public EliveInfoActivity_ViewBinding(EliveInfoActivity target) {
    // Uses the window's decor view as the root, so the lookups search the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveInfoActivity_ViewBinding(final EliveInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception that names both the field and the method if the layout has no confirm
    // button id.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", Button.class);
    viewConfirmBtn = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // a click on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_cover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'iv_cover'", ImageView.class);
    target.imv_status = Utils.findRequiredViewAsType(source, R.id.imv_status, "field 'imv_status'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.inviter = Utils.findRequiredViewAsType(source, R.id.inviter, "field 'inviter'", TextView.class);
    target.tv_id = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tv_id'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the shared reference can be cleared first while the fields are still
    // reached through the local.
    EliveInfoActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.confirm_btn = null;
    target.iv_cover = null;
    target.imv_status = null;
    target.tv_title = null;
    target.inviter = null;
    target.tv_id = null;
    target.tv_time = null;

    // Removing the listener stops later clicks from calling into an activity that is no longer
    // bound.
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
