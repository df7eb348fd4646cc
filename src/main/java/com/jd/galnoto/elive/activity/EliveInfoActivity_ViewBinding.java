/*
 * Connects EliveInfoActivity's view fields to the views in its layout and routes clicks on
 * confirm_btn to the activity's onViewClicked. The constructor looks up each view under a root
 * view and stores it on the target. It also keeps the button in view2131689844 so that unbind can
 * detach its listener, and unbind then clears every field the constructor set. Both constructors
 * are marked for the UI thread, and unbind may run only once per binding.
 */
package com.jd.galnoto.elive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class EliveInfoActivity_ViewBinding implements Unbinder {
  private EliveInfoActivity target;

  private View view2131689844;

  @UiThread
  public EliveInfoActivity_ViewBinding(EliveInfoActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must be set
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveInfoActivity_ViewBinding(final EliveInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under the root, and this description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", Button.class);
    view2131689844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    EliveInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_btn = null;
    target.iv_cover = null;
    target.imv_status = null;
    target.tv_title = null;
    target.inviter = null;
    target.tv_id = null;
    target.tv_time = null;

    view2131689844.setOnClickListener(null);
    view2131689844 = null;
  }
}
