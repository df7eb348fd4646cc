/*
 * Connects PrivacyActivity to its layout by looking up the text view and both buttons, storing
 * them in the activity's fields, and routing their clicks to the activity's onClick through
 * debouncing listeners. It keeps its own references to the three views so that unbind can detach
 * the listeners later. unbind may run only once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View textPrivacyView;
  private View btnAgreeView;
  private View btnDisagreeView;

  @UiThread
  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // The window's decor view is used as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and it uses the description string
    // to name the field and method in that error.
    view = Utils.findRequiredView(source, R.id.privacy_txt, "field 'textPrivacy' and method 'onClick'");
    target.textPrivacy = Utils.castView(view, R.id.privacy_txt, "field 'textPrivacy'", TextView.class);
    textPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    btnAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_disagree, "field 'btnDisagree' and method 'onClick'");
    target.btnDisagree = Utils.castView(view, R.id.btn_disagree, "field 'btnDisagree'", Button.class);
    btnDisagreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind call ends here with an exception instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textPrivacy = null;
    target.btnAgree = null;
    target.btnDisagree = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    textPrivacyView.setOnClickListener(null);
    textPrivacyView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnDisagreeView.setOnClickListener(null);
    btnDisagreeView = null;
  }
}
