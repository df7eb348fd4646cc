/*
 * Binds ChangeNicknameActivity's input field and clear button on top of the base activity's
 * bindings. Clear-button clicks go through a debounced listener to the activity's onClick. The
 * superclass constructor binds first, and unbind clears this class's views before handing off to
 * super.unbind().
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.NewBaseActivity_ViewBinding;

public class ChangeNicknameActivity_ViewBinding extends NewBaseActivity_ViewBinding {
  private ChangeNicknameActivity target;

  private View viewNicknameClearBtn;

  public ChangeNicknameActivity_ViewBinding(ChangeNicknameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNicknameActivity_ViewBinding(final ChangeNicknameActivity target, View source) {
    super(target, source);

    // This class keeps its own copy of the target, apart from the base binding's, and uses it as
    // the once-only guard in unbind.
    this.target = target;

    View view;
    target.nickname_et = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nickname_et'", EditText.class);
    view = Utils.findRequiredView(source, R.id.nickname_clear_btn, "field 'nickname_clear_btn' and method 'onClick'");
    target.nickname_clear_btn = Utils.castView(view, R.id.nickname_clear_btn, "field 'nickname_clear_btn'", Button.class);
    viewNicknameClearBtn = view;
    // The debounced listener forwards the clear button to onClick, which picks its action by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangeNicknameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nickname_et = null;
    target.nickname_clear_btn = null;

    viewNicknameClearBtn.setOnClickListener(null);
    viewNicknameClearBtn = null;

    // Base bindings are released last, the reverse of the constructor, where they were bound
    // first.
    super.unbind();
  }
}
