/*
 * Connects AddProductActivity's fields to the views in its layout. The count text, the two
 * select-all icons and the pager are looked up by id. add_btn gets a click listener that calls the
 * activity's onClick. unbind reverses this by nulling those fields and detaching the listener, and
 * it may run only once.
 */
package com.jd.galnoto.module.addgoods.faxian;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  public AddProductActivity target;

  /**
   * Kept so unbind can detach the click listener.
   */
  public View addBtnView;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    target.products_selected_tv = Utils.findRequiredViewAsType(source, R.id.products_selected_tv, "field 'products_selected_tv'", TextView.class);
    target.mSelect_all = Utils.findRequiredViewAsType(source, R.id.select_all_iv, "field 'mSelect_all'", ImageView.class);
    target.mSelected_all = Utils.findRequiredViewAsType(source, R.id.selected_all_iv, "field 'mSelected_all'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // The lookup fails if the layout has no add_btn, and the message names onClick.
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    addBtnView = view;
    // The debouncing listener filters out rapid repeat clicks before they reach onClick.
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
    AddProductActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products_selected_tv = null;
    target.mSelect_all = null;
    target.mSelected_all = null;
    target.mViewPager = null;

    addBtnView.setOnClickListener(null);
    addBtnView = null;
  }
}
