/*
 * Connects LoginActivity's annotated fields and its onClick handler to the views of an inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it. A missing id or wrong type makes the Butterknife lookup throw, naming the field or
 * method in its message. Eight clickable views get a DebouncingOnClickListener that forwards to
 * target.onClick, and each is kept in its own field so unbind can detach it. unbind reverses all
 * of this once: it nulls the target's fields, removes the listeners and then calls the parent's
 * unbind.
 */
package com.jd.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.NewBaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginActivity target;

  /**
   * View references kept only so unbind can remove their click listeners.
   */
  private View viewAccountClose;

  private View viewPasswordClose;

  private View viewPasswordEye;

  private View viewLogin;

  private View viewForget;

  private View viewLoginOnekey;

  private View viewContent;

  private View viewVerifyImage;

  /**
   * Runs the parent binding first, then binds 15 fields. A view that is both a field and a click
   * target is looked up once with findRequiredView and then cast, so both bindings share the same
   * instance.
   */
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.login_account_et = Utils.findRequiredViewAsType(source, R.id.login_account_et, "field 'login_account_et'", EditText.class);
    target.login_password_et = Utils.findRequiredViewAsType(source, R.id.login_password_et, "field 'login_password_et'", EditText.class);
    target.login_account_iv = Utils.findRequiredViewAsType(source, R.id.login_account_iv, "field 'login_account_iv'", ImageView.class);
    target.login_password_iv = Utils.findRequiredViewAsType(source, R.id.login_password_iv, "field 'login_password_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.account_close_btn, "field 'account_close_btn' and method 'onClick'");
    target.account_close_btn = Utils.castView(view, R.id.account_close_btn, "field 'account_close_btn'", Button.class);
    viewAccountClose = view;
    // The debouncing listener filters rapid repeated clicks and then forwards to target.onClick,
    // which picks the branch by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_close_btn, "field 'password_close_btn' and method 'onClick'");
    target.password_close_btn = Utils.castView(view, R.id.password_close_btn, "field 'password_close_btn'", Button.class);
    viewPasswordClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_eye_btn, "field 'password_eye_btn' and method 'onClick'");
    target.password_eye_btn = Utils.castView(view, R.id.password_eye_btn, "field 'password_eye_btn'", Button.class);
    viewPasswordEye = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.verify_ll = Utils.findRequiredViewAsType(source, R.id.verify_ll, "field 'verify_ll'", LinearLayout.class);
    target.verify_et = Utils.findRequiredViewAsType(source, R.id.verify_et, "field 'verify_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verify_iv, "field 'verify_iv' and method 'onClick'");
    target.verify_iv = Utils.castView(view, R.id.verify_iv, "field 'verify_iv'", ImageView.class);
    viewVerifyImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_tv, "field 'forget_tv' and method 'onClick'");
    target.forget_tv = Utils.castView(view, R.id.forget_tv, "field 'forget_tv'", TextView.class);
    viewForget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.version_tv = Utils.findRequiredViewAsType(source, R.id.version_tv, "field 'version_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'login_btn' and method 'onClick'");
    target.login_btn = Utils.castView(view, R.id.login_btn, "field 'login_btn'", Button.class);
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_login_onekey, "field 'lyLoginOnekey' and method 'onClick'");
    target.lyLoginOnekey = Utils.castView(view, R.id.ly_login_onekey, "field 'lyLoginOnekey'", LinearLayout.class);
    viewLoginOnekey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPrivaryRule = Utils.findRequiredViewAsType(source, R.id.tv_privary_rule, "field 'tvPrivaryRule'", TextView.class);
    // The background view has a click binding but no field, so viewContent is its only reference
    // here.
    view = Utils.findRequiredView(source, R.id.content_prl, "method 'onClick'");
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields; code that touches them after unbinding gets null.
    target.login_account_et = null;
    target.login_password_et = null;
    target.login_account_iv = null;
    target.login_password_iv = null;
    target.account_close_btn = null;
    target.password_close_btn = null;
    target.password_eye_btn = null;
    target.verify_ll = null;
    target.verify_et = null;
    target.verify_iv = null;
    target.forget_tv = null;
    target.version_tv = null;
    target.login_btn = null;
    target.lyLoginOnekey = null;
    target.tvPrivaryRule = null;

    // Listeners are removed before the references are dropped, so these views no longer call back
    // into the activity.
    viewAccountClose.setOnClickListener(null);
    viewAccountClose = null;
    viewPasswordClose.setOnClickListener(null);
    viewPasswordClose = null;
    viewPasswordEye.setOnClickListener(null);
    viewPasswordEye = null;
    viewVerifyImage.setOnClickListener(null);
    viewVerifyImage = null;
    viewForget.setOnClickListener(null);
    viewForget = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewLoginOnekey.setOnClickListener(null);
    viewLoginOnekey = null;
    viewContent.setOnClickListener(null);
    viewContent = null;

    // The parent's unbind runs last, after this class's own bindings are cleared.
    super.unbind();
  }
}
