/*
 * Finds the RecyclerView by id under the given root and stores it in the fragment's mRecyclerView
 * field. It throws if the id is absent. unbind clears the field.
 */
package com.jd.galnoto.module.addgoods.jingxi;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;

public class AddGoodsFragmentJX_ViewBinding implements Unbinder {
  public AddGoodsFragmentJX target;

  @UiThread
  public AddGoodsFragmentJX_ViewBinding(AddGoodsFragmentJX target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGoodsFragmentJX target = this.target;
    // Guards against a second unbind, which throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mRecyclerView = null;
  }
}
