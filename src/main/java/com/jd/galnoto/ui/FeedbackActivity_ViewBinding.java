/*
 * Fills FeedbackActivity's view fields from a root view and routes clicks on the four category
 * rows and the commit button to its onViewClicked. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it on the target. The five clickable views are also
 * kept here so unbind can detach their listeners. unbind clears the target's fields and the
 * listeners, and a second call throws IllegalStateException.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind and used there to detect a repeated call.
   */
  private FeedbackActivity target;

  /**
   * The five clickable views, kept only so unbind can remove their listeners.
   */
  private View view2131689813;
  private View view2131689815;
  private View view2131689817;
  private View view2131689819;
  private View view2131689824;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field and method if the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.ly_cash, "field 'lyCash' and method 'onViewClicked'");
    target.lyCash = Utils.castView(view, R.id.ly_cash, "field 'lyCash'", LinearLayout.class);
    view2131689813 = view;
    // DebouncingOnClickListener collapses clicks arriving in quick succession into one call of
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_ui, "field 'lyUi' and method 'onViewClicked'");
    target.lyUi = Utils.castView(view, R.id.ly_ui, "field 'lyUi'", LinearLayout.class);
    view2131689815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_newfunction, "field 'lyNewfunction' and method 'onViewClicked'");
    target.lyNewfunction = Utils.castView(view, R.id.ly_newfunction, "field 'lyNewfunction'", LinearLayout.class);
    view2131689817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_other, "field 'lyOther' and method 'onViewClicked'");
    target.lyOther = Utils.castView(view, R.id.ly_other, "field 'lyOther'", LinearLayout.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are found and cast in a single call.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvWordNum = Utils.findRequiredViewAsType(source, R.id.tv_word_num, "field 'tvWordNum'", TextView.class);
    target.imvCash = Utils.findRequiredViewAsType(source, R.id.imv_cash, "field 'imvCash'", ImageView.class);
    target.imvUi = Utils.findRequiredViewAsType(source, R.id.imv_ui, "field 'imvUi'", ImageView.class);
    target.imvFunction = Utils.findRequiredViewAsType(source, R.id.imv_function, "field 'imvFunction'", ImageView.class);
    target.imvOther = Utils.findRequiredViewAsType(source, R.id.imv_other, "field 'imvOther'", ImageView.class);
    // The commit button is bound the same way as the rows, so its clicks also go through
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131689824 = view;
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
    // Copying to a local and nulling the field first makes any later call hit the exception above.
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lyCash = null;
    target.lyUi = null;
    target.lyNewfunction = null;
    target.lyOther = null;
    target.edtContent = null;
    target.tvWordNum = null;
    target.imvCash = null;
    target.imvUi = null;
    target.imvFunction = null;
    target.imvOther = null;
    target.btnCommit = null;

    // Removing listeners stops the views from holding the anonymous listeners, which reference the
    // activity.
    view2131689813.setOnClickListener(null);
    view2131689813 = null;
    view2131689815.setOnClickListener(null);
    view2131689815 = null;
    view2131689817.setOnClickListener(null);
    view2131689817 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689824.setOnClickListener(null);
    view2131689824 = null;
  }
}
