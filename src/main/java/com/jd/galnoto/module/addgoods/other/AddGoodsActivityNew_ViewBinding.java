/*
 * Butter Knife binding for the shopping bag screen. It finds the views under a root, assigns them
 * to the activity's @BindView fields, and gives the two add buttons and the close icon debounced
 * listeners that forward to onClick. unbind reverses this; a second call throws
 * IllegalStateException.
 */
package com.jd.galnoto.module.addgoods.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsActivityNew_ViewBinding implements Unbinder {

  public AddGoodsActivityNew target;

  /**
   * Clickable views are kept here only so unbind can detach their listeners.
   */
  public View view2131230827;

  public View view2131230829;

  public View view2131231061;

  @UiThread
  public AddGoodsActivityNew_ViewBinding(AddGoodsActivityNew target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGoodsActivityNew_ViewBinding(final AddGoodsActivityNew target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing under source; the description string is used in that error.
    view = Utils.findRequiredView(source, R.id.add_onebyone_btn, "field 'add_onebyone_btn' and method 'onClick'");
    target.add_onebyone_btn = Utils.castView(view, R.id.add_onebyone_btn, "field 'add_onebyone_btn'", Button.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_together_btn, "field 'add_together_btn' and method 'onClick'");
    target.add_together_btn = Utils.castView(view, R.id.add_together_btn, "field 'add_together_btn'", Button.class);
    view2131230829 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views have no click handler, so they are only looked up and cast.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.unUseProductCaution = Utils.findRequiredViewAsType(source, R.id.un_use_product, "field 'unUseProductCaution'", RelativeLayout.class);
    target.catuionContent = Utils.findRequiredViewAsType(source, R.id.caution_content, "field 'catuionContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.close_caution, "field 'closeCaution' and method 'onClick'");
    target.closeCaution = Utils.castView(view, R.id.close_caution, "field 'closeCaution'", ImageView.class);
    view2131231061 = view;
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
    AddGoodsActivityNew target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.add_onebyone_btn = null;
    target.add_together_btn = null;
    target.mRecyclerView = null;
    target.unUseProductCaution = null;
    target.catuionContent = null;
    target.closeCaution = null;

    // Clearing the listeners stops the views from holding a reference to the activity.
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230829.setOnClickListener(null);
    view2131230829 = null;
    view2131231061.setOnClickListener(null);
    view2131231061 = null;
  }
}
