/*
 * Binds an EliveLoginActivity's confirm button and two input fields by looking up each id under a
 * source view, and fails if any of them is missing. Debounced confirm clicks are routed to
 * onViewClicked. unbind may run once: it nulls the three fields and removes the click listener,
 * and a second call throws IllegalStateException.
 */
package com.jd.galnoto.module.elive.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class EliveLoginActivity_ViewBinding implements Unbinder {
  public EliveLoginActivity target;

  public View viewConfirmBtn;

  @UiThread
  public EliveLoginActivity_ViewBinding(EliveLoginActivity target) {
    // Uses the window's decor view as the default root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EliveLoginActivity_ViewBinding(final EliveLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirm_btn' and method 'onViewClicked'");
    // The same view is cast to Button for the field and also kept in viewConfirmBtn so its
    // listener can be removed later.
    target.confirm_btn = Utils.castView(view, R.id.confirm_btn, "field 'confirm_btn'", Button.class);
    viewConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both inputs are requested as EditText, so a view of another type at either id raises an
    // exception here rather than later.
    target.liveId_et = Utils.findRequiredViewAsType(source, R.id.liveId_et, "field 'liveId_et'", EditText.class);
    target.liveKey_et = Utils.findRequiredViewAsType(source, R.id.liveKey_et, "field 'liveKey_et'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EliveLoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.confirm_btn = null;
    target.liveId_et = null;
    target.liveKey_et = null;

    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
  }
}
