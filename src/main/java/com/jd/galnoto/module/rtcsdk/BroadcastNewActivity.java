/*
 * Runs the anchor-side live broadcast screen. onCreate reads a LiveInfoBean and flags from the
 * intent extras and fixes the orientation before super.onCreate. initView then builds the
 * publisher SDK, a LivingPusherManager over live_container, and a BroadcastView, which receives
 * the lifecycle, back and result events. The released flag makes sure the BroadcastView is
 * destroyed at most once, whether that happens in onPause or in onDestroy.
 */
package com.jd.galnoto.module.rtcsdk;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galrelix.livesdk.JDLivePublisherSdkApi;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.presenter.BroadcastNewPresenter;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.rtcsdk.manager.LivingPusherManager;
import com.jd.galnoto.module.rtcsdk.widget.BroadcastView;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtils2;
import app.live.analytics.LiveTrackManager;
import app.util.LiveTypeText;
import app.tools.common.util.SpUtils;

import java.util.Date;

public class BroadcastNewActivity extends BroadcastNewBaseActivity{

    public static final String className = BroadcastNewActivity.class.getName();
    @BindView(R.id.content_fl)
    public FrameLayout content_fl;
    @BindView(R.id.vs_helper)
    public ViewStub mHelperVs;

    /**
     * True once the BroadcastView has been torn down, or once onCreate has bailed out before any
     * view existed, so onDestroy skips a second release.
     */
    public boolean released;
    /**
     * Parsed from a string extra, not a boolean extra: only "true" (in any case) gives true, and a
     * missing extra gives false.
     */
    public boolean showCoupon;

    public BroadcastView broadcastView;

    public boolean representative = false;// 是否为代言人
    /**
     * Filled only when representative is true; otherwise it stays empty.
     */
    public String smartPersonId = "";
    /**
     * Flipped to false in onCreate when the bean's screen value is non-zero, and read by
     * setLayoutId to pick the portrait or landscape layout.
     */
    public boolean portrait = true;

    public LivingPusherManager pusherManager;
    public JDLivePublisherSdkApi publisherApi;

    /**
     * From the "isHelper" extra. When true, the helper stub is inflated and startPreview does not
     * start pushing.
     */
    public boolean helper = false;

    @OnClick({})
    public void onClick(View v){
        switch (v.getId()){
        }
    }

    @Override
    public int setLayoutId() {
        // Reads portrait, so portrait must already be settled by whatever calls this method;
        // onCreate sets it before super.onCreate.
        if(portrait){
            return R.layout.activity_broadcast_new;
        }else {
            return R.layout.activity_broadcast_land_new;
        }
    }

    @Override
    public BroadcastNewPresenter loadPresenter() {
        return new BroadcastNewPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On bad extras the activity finishes, marks itself released and flags the intent with
        // "exit". It still calls super.onCreate, because Android throws if an Activity's onCreate
        // skips the super call.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            released = true;
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        try {
            // A wrong type in the "bean" extra throws ClassCastException, which the catch below
            // turns into the same error exit.
            liveInfo = (LiveInfoBean) bundle.getSerializable("bean");
            // Representative mode needs both the bean's representative check and a portrait screen
            // (screen 0); a landscape representative is treated as a normal anchor.
            if (LiveInfoBean.isRepresentative(liveInfo) && liveInfo.getScreen() == 0) {
                representative = true;
                smartPersonId = liveInfo.getSmartPersonId();
            } else {
                representative = false;
            }
            showCoupon = Boolean.parseBoolean(bundle.getString("isShownCoupon"));
            helper = bundle.getBoolean("isHelper", false);
        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            released = true;
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        // Any non-zero screen value means landscape. The track event payload is
        // pin_liveId_time_appId_typeText, joined with underscores.
        if (liveInfo.getScreen() != 0) {
            portrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            String extraInfo = "";
            if (liveInfo != null) {
                extraInfo = UserInfo.getInstance().getPinId() + "_" + liveInfo.getId() + "_" + DateUtils2.toDateTimeText(new Date()) + "_" + LoginHelper.getAppId() + "_" + LiveTypeText.getLiveInfoTypeText(liveInfo);
            }

            LiveTrackManager.getInstance().trackEvent("isPortait", extraInfo);
        } else {
            portrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Slide and fullscreen are set before super.onCreate, together with the orientation
        // request above.
        setSlideable(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);

        // Helper sessions are tracked with liveId_appId, for example 123_7.
        if(helper) LiveTrackManager.getInstance().trackHelper(liveInfo.getId() + "_" + LoginHelper.getAppId());
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        // Stays null unless helper is set; BroadcastView.init receives it either way.
        View helperView = null;
        if(helper) helperView = mHelperVs.inflate();

        // The stored "rtcPerformance" setting, defaulting to 0, is passed to the SDK factory.
        // live_container comes from the base binding, so the views must be bound before this runs.
        publisherApi = JDLivePublisherSdkApi.createLivePublisher(this, SpUtils.getInstance().getInt("rtcPerformance", 0));
        pusherManager = new LivingPusherManager(this, live_container, publisherApi, portrait, liveInfo);

        broadcastView = new BroadcastView(liveInfo, content_fl, pusherManager, this, null, null);
        broadcastView.init(representative, showCoupon, smartPersonId, helper, helperView);

        // Representative sessions get no blend filter. Without it the manager's watermark methods
        // have no filter to act on.
        if(!representative) pusherManager.attachBlendFilter(broadcastView.getBeautyFilter());
    }

    @Override
    public void onResume() {
        super.onResume();
        broadcastView.onResume();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        broadcastView.onRestart();
    }

    @Override
    public void onPause() {
        super.onPause();
        broadcastView.onPause();

        // When finishing, teardown happens here rather than waiting for onStop and onDestroy.
        // released then stops both of those from repeating it.
        if(isFinishing()){
            broadcastView.onStop();
            broadcastView.onDestroy();
            released = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // A finishing activity was already stopped in onPause, so this avoids a second onStop on
        // the view.
        if(!isFinishing()){
            broadcastView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release at most once; onPause may already have done it, or onCreate exited early.
        if(!released){
            broadcastView.onDestroy();
            released = true;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the BroadcastView alone decides whether the
        // screen closes.
        broadcastView.handleBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view sees the result before the superclass does.
        broadcastView.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();

    }

    @Override
    public void startPreview() {
        // Reached from the base class's permission grant. Helper sessions never push.
        if(!helper) broadcastView.startPush();
    }
}
