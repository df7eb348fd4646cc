/*
 * Fills the four @BindView fields of the pusher manager from a source view by id, checking each
 * view's class, and clears them again on unbind. A missing id or a wrong class throws during
 * construction.
 */
package com.jd.galnoto.module.live.faxian;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.widget.Adds.AddsSettingView;

public class FXLivingPusherManager_ViewBinding implements Unbinder {
  public FXLivingPusherManager target;

  @UiThread
  public FXLivingPusherManager_ViewBinding(FXLivingPusherManager target, View source) {
    this.target = target;

    target.addsSettingView = Utils.findRequiredViewAsType(source, R.id.addsSettingView, "field 'addsSettingView'", AddsSettingView.class);
    target.otherGalnoToShow = Utils.findRequiredViewAsType(source, R.id.other_galnoto_show, "field 'otherGalnoToShow'", RelativeLayout.class);
    target.linkNickName = Utils.findRequiredViewAsType(source, R.id.linkNickName, "field 'linkNickName'", TextView.class);
    target.otherLiveId = Utils.findRequiredViewAsType(source, R.id.other_live_id, "field 'otherLiveId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FXLivingPusherManager target = this.target;
    // Unbind works once; the nulled target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addsSettingView = null;
    target.otherGalnoToShow = null;
    target.linkNickName = null;
    target.otherLiveId = null;
  }
}
