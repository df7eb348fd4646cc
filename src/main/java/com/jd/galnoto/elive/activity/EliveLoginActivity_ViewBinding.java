/*
 * Binds EliveLoginActivity's button and two text fields from its layout and forwards confirm_btn
 * clicks to onViewClicked through a debouncing listener. The button is kept in view2131689844 so
 * that unbind can remove that listener after clearing the fields. unbind clears the target first,
 * so a second call throws instead of running again.
 */
package com.jd.galnoto.elive.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class EliveLoginActivity_ViewBinding implements Unbinder {
  private EliveLoginActivity target;

  private View view2131689844;

  @UiThread
  public EliveLoginActivity_ViewBinding(EliveLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveLoginActivity_ViewBinding(final EliveLoginActivity target, View source) {
    this.target = target;

    View view;
    // The view is looked up once and then cast, so the field and the click listener share one
    // instance; a missing id or a view that is not a Button throws here.
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", Button.class);
    view2131689844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.liveId_et = Utils.findRequiredViewAsType(source, R.id.liveId_et, "field 'liveId_et'", EditText.class);
    target.liveKey_et = Utils.findRequiredViewAsType(source, R.id.liveKey_et, "field 'liveKey_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EliveLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirm_btn = null;
    target.liveId_et = null;
    target.liveKey_et = null;

    view2131689844.setOnClickListener(null);
    view2131689844 = null;
  }
}
