/*
 * Connects AddGoodsTogetherActivity to its layout. It looks up the list view, the text field and
 * the commit button under a root view, stores the first two in the activity's fields and routes
 * button clicks to the activity's onClick. unbind clears those fields and the listener, and may
 * run only once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsTogetherActivity_ViewBinding implements Unbinder {
  private AddGoodsTogetherActivity target;

  private View commitButton;

  @UiThread
  public AddGoodsTogetherActivity_ViewBinding(AddGoodsTogetherActivity target) {
    // With no explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsTogetherActivity_ViewBinding(final AddGoodsTogetherActivity target, View source) {
    this.target = target;

    View view;
    target.lstAddGoods = Utils.findRequiredViewAsType(source, R.id.lst_add_goods, "field 'lstAddGoods'", ListView.class);
    target.edit_together = Utils.findRequiredViewAsType(source, R.id.edit_together, "field 'edit_together'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so one quick double tap cannot send the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsTogetherActivity target = this.target;
    // A second call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstAddGoods = null;
    target.edit_together = null;

    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
