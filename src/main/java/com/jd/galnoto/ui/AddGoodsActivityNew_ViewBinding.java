/*
 * Connects AddGoodsActivityNew's ButterKnife-annotated fields to views found by id under a root
 * view. It routes clicks on the one-by-one, together and close-caution views to the activity's
 * single onClick. The constructor must run after the layout is set, and it fails if any required
 * id is absent. unbind releases the fields and listeners once.
 */
package com.jd.galnoto.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsActivityNew_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private AddGoodsActivityNew target;

  private View viewAddOnebyoneBtn;

  private View viewAddTogetherBtn;

  private View viewCloseCaution;

  @UiThread
  public AddGoodsActivityNew_ViewBinding(AddGoodsActivityNew target) {
    // The window's decor view serves as the search root, so ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsActivityNew_ViewBinding(final AddGoodsActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.add_onebyone_btn, "field 'add_onebyone_btn' and method 'onClick'");
    target.add_onebyone_btn = Utils.castView(view, R.id.add_onebyone_btn, "field 'add_onebyone_btn'", Button.class);
    viewAddOnebyoneBtn = view;
    // The debouncing listener drops a further click that comes before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_together_btn, "field 'add_together_btn' and method 'onClick'");
    target.add_together_btn = Utils.castView(view, R.id.add_together_btn, "field 'add_together_btn'", Button.class);
    viewAddTogetherBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.unUseProductCaution = Utils.findRequiredViewAsType(source, R.id.un_use_product, "field 'unUseProductCaution'", RelativeLayout.class);
    target.catuionContent = Utils.findRequiredViewAsType(source, R.id.caution_content, "field 'catuionContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_caution, "field 'closeCaution' and method 'onClick'");
    target.closeCaution = Utils.castView(view, R.id.close_caution, "field 'closeCaution'", ImageView.class);
    viewCloseCaution = view;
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
    AddGoodsActivityNew target = this.target;
    // Calling unbind a second time fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.add_onebyone_btn = null;
    target.add_together_btn = null;
    target.mRecyclerView = null;
    target.unUseProductCaution = null;
    target.catuionContent = null;
    target.closeCaution = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    viewAddOnebyoneBtn.setOnClickListener(null);
    viewAddOnebyoneBtn = null;
    viewAddTogetherBtn.setOnClickListener(null);
    viewAddTogetherBtn = null;
    viewCloseCaution.setOnClickListener(null);
    viewCloseCaution = null;
  }
}
