/*
 * Binds ProductsActivity's back icon and title fields from a view tree and forwards back-icon
 * clicks to its onClick. unbind reverses all of this.
 */
package com.jd.galnoto.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class ProductsActivity_ViewBinding implements Unbinder {

  private ProductsActivity target;

  private View headerBackView;

  public ProductsActivity_ViewBinding(ProductsActivity target) {
    // The decor view is the default search root when only the activity is given.
    this(target, target.getWindow().getDecorView());
  }

  public ProductsActivity_ViewBinding(final ProductsActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and used both for the field and for the click listener. It
    // is kept so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.header_back_iv, "field 'ivHeaderBack' and method 'onClick'");
    target.ivHeaderBack = Utils.castView(view, R.id.header_back_iv, "field 'ivHeaderBack'", ImageView.class);
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvHeaderCenter = Utils.findRequiredViewAsType(source, R.id.header_center_tv, "field 'tvHeaderCenter'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductsActivity target = this.target;
    // A second unbind fails with IllegalStateException, because the first one nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivHeaderBack = null;
    target.tvHeaderCenter = null;

    // The listener is detached so the view no longer holds a reference back to the activity.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
