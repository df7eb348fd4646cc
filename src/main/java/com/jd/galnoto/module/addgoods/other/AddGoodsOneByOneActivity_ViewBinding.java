/*
 * Butter Knife binding for the one-by-one screen: it assigns the list view field and gives the
 * commit button a debounced listener that forwards to onClick. unbind clears both, and a second
 * call throws IllegalStateException.
 */
package com.jd.galnoto.module.addgoods.other;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsOneByOneActivity_ViewBinding implements Unbinder {

  public AddGoodsOneByOneActivity target;

  public View view2131230974;

  @UiThread
  public AddGoodsOneByOneActivity_ViewBinding(AddGoodsOneByOneActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsOneByOneActivity_ViewBinding(final AddGoodsOneByOneActivity target, View source) {
    this.target = target;

    View view;
    target.lstAddGoods = Utils.findRequiredViewAsType(source, R.id.lst_add_goods, "field 'lstAddGoods'", ListView.class);
    // The commit button is bound to a method only, so it is kept here just to remove its listener
    // in unbind.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    view2131230974 = view;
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
    AddGoodsOneByOneActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lstAddGoods = null;

    view2131230974.setOnClickListener(null);
    view2131230974 = null;
  }
}
