/*
 * Assigns AuthorityResultDialog's fifteen annotated view fields from its layout and clears them on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root,
 * so the layout must already be set for the lookups to find anything. The two-argument constructor
 * searches any given root instead. Each lookup goes by id and is cast to the field's declared
 * type, with the quoted field name used in error text. unbind nulls the stored target before
 * clearing the fields, so a second call throws IllegalStateException.
 */
package com.jd.galnoto.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AuthorityResultDialog_ViewBinding implements Unbinder {
  private AuthorityResultDialog target;

  @UiThread
  public AuthorityResultDialog_ViewBinding(AuthorityResultDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorityResultDialog_ViewBinding(AuthorityResultDialog target, View source) {
    this.target = target;

    // These views are read by setupViews and updateSuccess, so all lookups must succeed before
    // initData runs.
    target.statusLayout = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusLayout'", LinearLayout.class);
    target.applyResultStatus = Utils.findRequiredViewAsType(source, R.id.apply_result_status, "field 'applyResultStatus'", TextView.class);
    target.userNameEdit = Utils.findRequiredViewAsType(source, R.id.user_name_edit, "field 'userNameEdit'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    target.labelEdit = Utils.findRequiredViewAsType(source, R.id.label_edit, "field 'labelEdit'", EditText.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", Button.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.changeBtn = Utils.findRequiredViewAsType(source, R.id.change_btn, "field 'changeBtn'", Button.class);
    // cancel_change is bound as a RelativeLayout, not a Button; the activity only toggles its
    // visibility.
    target.cancelChangeBtn = Utils.findRequiredViewAsType(source, R.id.cancel_change, "field 'cancelChangeBtn'", RelativeLayout.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.change, "field 'change'", Button.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorityResultDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind the activity's view fields are all null, so its listeners and presenter
    // callbacks must not run against them afterwards.
    target.statusLayout = null;
    target.applyResultStatus = null;
    target.userNameEdit = null;
    target.userName = null;
    target.name = null;
    target.label = null;
    target.nameEdit = null;
    target.labelEdit = null;
    target.backBtn = null;
    target.submitBtn = null;
    target.changeBtn = null;
    target.cancelChangeBtn = null;
    target.cancel = null;
    target.change = null;
    target.imgBack = null;
  }
}
