/*
 * Binds the activity's annotated view fields and click handler to its layout. Seven views are
 * looked up by id and stored in the target, and three buttons forward their clicks to the
 * activity's onClick through debouncing listeners. unbind undoes both and may be called only once.
 */
package com.jd.galnoto.module.addgoods.jingxi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jd.galnoto.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AllGoodsActivityJX_ViewBinding implements Unbinder {
  public AllGoodsActivityJX target;

  public View addGoodsButton;
  public View closeCautionButton;
  public View delGoodsButton;

  @UiThread
  public AllGoodsActivityJX_ViewBinding(AllGoodsActivityJX activity) {
    // With only an activity, the window's decor view is used as the root for all lookups.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public AllGoodsActivityJX_ViewBinding(final AllGoodsActivityJX target, View source) {
    this.target = target;

    // The required lookups fail at once if an id is missing or the view has another type, so the
    // layout must contain every bound id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.unUseProductCaution = Utils.findRequiredViewAsType(source, R.id.un_use_product, "field 'unUseProductCaution'", RelativeLayout.class);
    target.catuionContent = Utils.findRequiredViewAsType(source, R.id.caution_content, "field 'catuionContent'", TextView.class);
    target.mGoodsNum = Utils.findRequiredViewAsType(source, R.id.goods_num_tv, "field 'mGoodsNum'", TextView.class);
    target.mGoodsNumDel = Utils.findRequiredViewAsType(source, R.id.goods_num_tv_del, "field 'mGoodsNumDel'", TextView.class);
    target.mLlBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mLlBottom'", LinearLayout.class);
    target.mLlBottomDel = Utils.findRequiredViewAsType(source, R.id.layout_bottom_del, "field 'mLlBottomDel'", LinearLayout.class);
    // One local is reused for the three buttons; each button is also kept in a field so unbind can
    // detach its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add_goods, "method 'onClick'");
    addGoodsButton = view;
    // DebouncingOnClickListener drops a click that arrives immediately after another one, before
    // forwarding it to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_caution, "method 'onClick'");
    closeCautionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del_goods, "method 'onClick'");
    delGoodsButton = view;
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
    AllGoodsActivityJX target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.unUseProductCaution = null;
    target.catuionContent = null;
    target.mGoodsNum = null;
    target.mGoodsNumDel = null;
    target.mLlBottom = null;
    target.mLlBottomDel = null;

    // Removing the listeners stops the buttons from keeping a reference to the activity after
    // unbinding.
    addGoodsButton.setOnClickListener(null);
    addGoodsButton = null;
    closeCautionButton.setOnClickListener(null);
    closeCautionButton = null;
    delGoodsButton.setOnClickListener(null);
    delGoodsButton = null;
  }
}
