/*
 * Connects AddProductActivity to its layout. It looks up the two count labels, the select-all and
 * selected-all icons and the pager under a root view, and stores them in the activity's fields. It
 * also routes clicks on the add button to the activity's onClick. unbind clears every field and
 * the listener, and may run only once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddProductActivity_ViewBinding implements Unbinder {
  private AddProductActivity target;

  private View addButton;

  @UiThread
  public AddProductActivity_ViewBinding(AddProductActivity target) {
    // With no explicit root, the views are searched under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when a view is missing or has another type; the quoted field
    // name appears in that error.
    target.products_total_tv = Utils.findRequiredViewAsType(source, R.id.products_total_tv, "field 'products_total_tv'", TextView.class);
    target.products_selected_tv = Utils.findRequiredViewAsType(source, R.id.products_selected_tv, "field 'products_selected_tv'", TextView.class);
    target.mSelect_all = Utils.findRequiredViewAsType(source, R.id.select_all_iv, "field 'mSelect_all'", ImageView.class);
    target.mSelected_all = Utils.findRequiredViewAsType(source, R.id.selected_all_iv, "field 'mSelected_all'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.add_btn, "method 'onClick'");
    addButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap cannot start two checks.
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
    // A second call throws, because the target reference has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.products_total_tv = null;
    target.products_selected_tv = null;
    target.mSelect_all = null;
    target.mSelected_all = null;
    target.mViewPager = null;

    // Removing the listener ensures a late click on the button can no longer reach the activity
    // after unbinding.
    addButton.setOnClickListener(null);
    addButton = null;
  }
}
