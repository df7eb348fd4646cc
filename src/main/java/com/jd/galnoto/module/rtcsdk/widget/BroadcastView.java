package com.jd.galnoto.module.rtcsdk.widget;

import android.widget.FrameLayout;

import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.module.live.faxian.FXBroadcastView;
import com.jd.galnoto.module.rtcsdk.manager.LivingPusherManager;

import app.appoint.presenter.BeautyController;
import app.base.BaseActivity2;
import app.live.beauty.LiveMessageManager;

/**
 * The broadcast view of module.rtcsdk.BroadcastNewActivity: FXBroadcastView under the name the
 * rtcsdk callers use (BroadcastView_ViewBinding binds the same ids), driven by LivingPusherManager.
 */
public class BroadcastView extends FXBroadcastView {

    public BroadcastView(LiveInfoBean liveInfo, FrameLayout container, LivingPusherManager pusherManager, BaseActivity2 activity, BeautyController controller, LiveMessageManager manager) {
        super(liveInfo, container, pusherManager, activity, controller, manager);
    }

    /** GoodsPanelController turns the screen while the product list shows; the push restarts for the new frame. */
    public void onOrientationChanged() {
        restartPush();
    }
}
