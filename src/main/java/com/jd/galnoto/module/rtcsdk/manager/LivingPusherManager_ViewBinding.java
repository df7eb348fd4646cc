/*
 * Binds the manager's four overlay views from the view tree that ButterKnife.bind(this, activity)
 * supplies, which is the activity's decor view. Every lookup is required, so the activity's layout
 * must contain the settings panel, the linked-anchor panel and its two text views, or construction
 * of the manager throws. unbind nulls all four fields and refuses a second call. It is CallSuper
 * so that any subclass binding still reaches this cleanup.
 */
package com.jd.galnoto.module.rtcsdk.manager;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;

import butterknife.internal.Utils;

public class LivingPusherManager_ViewBinding implements Unbinder {
  public LivingPusherManager target;

  @UiThread
  public LivingPusherManager_ViewBinding(LivingPusherManager target, View source) {
    this.target = target;

    // The RelativeLayout cast must match the layout, or the lookup throws.
    target.addsSettingView = Utils.findRequiredViewAsType(source, R.id.addsSettingView, "field 'addsSettingView'", AddsSettingView.class);
    target.otherGalnoToShow = Utils.findRequiredViewAsType(source, R.id.other_galnoto_show, "field 'otherGalnoToShow'", RelativeLayout.class);
    target.linkNickName = Utils.findRequiredViewAsType(source, R.id.linkNickName, "field 'linkNickName'", TextView.class);
    target.otherLiveId = Utils.findRequiredViewAsType(source, R.id.other_live_id, "field 'otherLiveId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingPusherManager target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Manager methods that touch these views without a null check would fail after unbind.
    target.addsSettingView = null;
    target.otherGalnoToShow = null;
    target.linkNickName = null;
    target.otherLiveId = null;
  }
}
