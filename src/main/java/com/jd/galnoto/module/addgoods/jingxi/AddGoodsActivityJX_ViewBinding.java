/*
 * Fills AddGoodsActivityJX's view fields by id from a root view. It sends clicks on the no-click
 * overlay and the add button to the activity's onClick. The two clickable views are also kept
 * here, so that unbind can detach their listeners. unbind nulls every bound field, and it throws
 * if called a second time.
 */
package com.jd.galnoto.module.addgoods.jingxi;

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

public class AddGoodsActivityJX_ViewBinding implements Unbinder {
  public AddGoodsActivityJX target;

  public View viewNoClick;

  public View addButton;

  @UiThread
  public AddGoodsActivityJX_ViewBinding(AddGoodsActivityJX target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsActivityJX_ViewBinding(final AddGoodsActivityJX target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not found in the layout.
    target.products_selected_tv = Utils.findRequiredViewAsType(source, R.id.products_selected_tv, "field 'products_selected_tv'", TextView.class);
    target.mSelect_all = Utils.findRequiredViewAsType(source, R.id.select_all_iv, "field 'mSelect_all'", ImageView.class);
    target.mSelected_all = Utils.findRequiredViewAsType(source, R.id.selected_all_iv, "field 'mSelected_all'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.view_no_click, "field 'mViewNoClick' and method 'onClick'");
    target.mViewNoClick = view;
    viewNoClick = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    addButton = view;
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
    AddGoodsActivityJX target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.products_selected_tv = null;
    target.mSelect_all = null;
    target.mSelected_all = null;
    target.mViewPager = null;
    target.mViewNoClick = null;

    // Clearing the listeners drops the views' references to the activity.
    viewNoClick.setOnClickListener(null);
    viewNoClick = null;
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
