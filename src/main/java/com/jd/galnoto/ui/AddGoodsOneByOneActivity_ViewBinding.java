/*
 * Connects AddGoodsOneByOneActivity to its layout. It looks up the list view and the commit button
 * under a root view, stores the list in the activity's field and routes button clicks to the
 * activity's onClick. unbind undoes this and may run only once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsOneByOneActivity_ViewBinding implements Unbinder {
  private AddGoodsOneByOneActivity target;

  private View commitButton;

  @UiThread
  public AddGoodsOneByOneActivity_ViewBinding(AddGoodsOneByOneActivity target) {
    // With no explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsOneByOneActivity_ViewBinding(final AddGoodsOneByOneActivity target, View source) {
    this.target = target;

    View view;
    target.lstAddGoods = Utils.findRequiredViewAsType(source, R.id.lst_add_goods, "field 'lstAddGoods'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    commitButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap cannot commit twice.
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
    AddGoodsOneByOneActivity target = this.target;
    // A second call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lstAddGoods = null;

    commitButton.setOnClickListener(null);
    commitButton = null;
  }
}
