/*
 * Connects AddGoodsActivity's annotated fields to views looked up by id and sends clicks on
 * btn_add_goods and add_btn to its onClick, the ButterKnife way. Lookups fail fast if a required
 * id is missing, and unbind clears the fields and listeners exactly once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsActivity_ViewBinding implements Unbinder {
  private AddGoodsActivity target;

  private View viewBtnAddGoods;

  private View viewAddBtn;

  @UiThread
  public AddGoodsActivity_ViewBinding(AddGoodsActivity target) {
    // Uses the decor view as the root, so the lookup covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.products_total_tv = Utils.findRequiredViewAsType(source, R.id.products_total_tv, "field 'products_total_tv'", TextView.class);
    target.products_selected_tv = Utils.findRequiredViewAsType(source, R.id.products_selected_tv, "field 'products_selected_tv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_goods, "field 'mBtnAddGoods' and method 'onClick'");
    target.mBtnAddGoods = Utils.castView(view, R.id.btn_add_goods, "field 'mBtnAddGoods'", TextView.class);
    viewBtnAddGoods = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // add_btn is bound only for its click handler. The activity has no field for it, so only this
    // binding keeps the view, for unbinding.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    viewAddBtn = view;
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
    AddGoodsActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products_total_tv = null;
    target.products_selected_tv = null;
    target.mRecyclerView = null;
    target.mBtnAddGoods = null;

    // The listeners are removed before the view references are dropped, so the callbacks no longer
    // reach the activity.
    viewBtnAddGoods.setOnClickListener(null);
    viewBtnAddGoods = null;
    viewAddBtn.setOnClickListener(null);
    viewAddBtn = null;
  }
}
