/*
 * Runs a live broadcast screen: it reads the live info and flags from the launching intent and
 * picks portrait or landscape. It then creates the SDK publisher, a pusher manager and an
 * FXBroadcastView, and passes lifecycle events to that view. onCreate sets the orientation and
 * role fields before calling super.onCreate. The released flag ensures the view is torn down only
 * once: either in onPause while finishing or in onDestroy, and never when onCreate exited before
 * the view was created.
 */
package com.jd.galnoto.module.live.faxian;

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
import com.jd.galnoto.module.rtcsdk.BroadcastNewBaseActivity;
import com.blankj.utilcode.util.ToastUtils;

import app.util.DateUtils2;
import app.util.LiveTypeText;
import app.live.analytics.LiveTrackManager;
import app.tools.common.util.SpUtils;

import java.util.Date;

public class FXBroadcastNewActivity extends BroadcastNewBaseActivity {

    public static final String TAG = FXBroadcastNewActivity.class.getName();

    public JDLivePublisherSdkApi publisherApi;
    public FXBroadcastView broadcastView;
    public FXLivingPusherManager pusherManager;

    @BindView(R.id.content_fl)
    public FrameLayout content_fl;
    @BindView(R.id.vs_helper)
    public ViewStub mHelperVs;

    /**
     * True only for representative lives in portrait (screen 0); such lives get no beauty filter.
     */
    public boolean isRepresentative = false;
    public String smartPersonId = "";
    //当前的视频是否是竖屏模式
    public boolean isPortrait = true;
    // 是否是助播画面
    public boolean isHelper = false;
    public boolean isCouponShown;

    public boolean released = false;

    @Override
    public int setLayoutId() {
        // isPortrait defaults to true, so the portrait layout is used unless onCreate saw a
        // non-zero screen.
        return isPortrait ? R.layout.activity_broadcast_new : R.layout.activity_broadcast_land_new;
    }

    @Override
    public void startPostponedEnterTransition() {
        super.startPostponedEnterTransition();
    }

    @Override
    public BroadcastNewPresenter loadPresenter() {
        return new BroadcastNewPresenter();
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        // 助播布局
        View mHelperRoot = null;
        if(isHelper) {
            // The helper stub is inflated only for helper sessions; otherwise null is passed on as
            // the helper root.
            mHelperRoot = mHelperVs.inflate();
        }

        // 创建直播推流器
        int renderMode = SpUtils.getInstance().getInt("rtcPerformance", 0);
        publisherApi = JDLivePublisherSdkApi.createLivePublisher(this, renderMode );

        // 创建直播推流管理器
        pusherManager = new FXLivingPusherManager(this, live_container, publisherApi, isPortrait, liveInfo);
        broadcastView = new FXBroadcastView(liveInfo, content_fl, pusherManager, this, null, null);
        broadcastView.init(isRepresentative, isCouponShown, smartPersonId, isHelper, mHelperRoot);

        // 只有非联合主播与非人形主播才需要添加美颜功能
        if (!isRepresentative && !liveInfo.isHumanoid()) {
            pusherManager.addFilter(broadcastView.getBeautyFilter());
        }
    }

    @Override
    public void startPreview() {
        // Helper sessions and humanoid lives never start pushing from here.
        if (isHelper) return;
        if (liveInfo != null && liveInfo.isHumanoid()) return;
        broadcastView.startPush();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The view sees the result before the base class handles it.
        broadcastView.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back is fully delegated to the view; super is not called, so the activity doesn't close
        // on its own.
        broadcastView.handleBack();
    }

    @OnClick({})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        // On missing extras the activity finishes at once. released stops onDestroy from touching
        // the view that was never created, and super.onCreate is still called because Android
        // requires it.
        if (extras == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            released = true;
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }
        try {
            liveInfo = (LiveInfoBean) extras.getSerializable("bean");
            if (LiveInfoBean.isRepresentative(liveInfo) && liveInfo.getScreen() == 0) {
                isRepresentative = true;
                smartPersonId = liveInfo.getSmartPersonId();
            } else {
                isRepresentative = false;
            }

            // Parsed from a string extra; only "true" in any case gives true, and a missing value
            // gives false.
            isCouponShown = Boolean.parseBoolean(extras.getString("isShownCoupon"));
            isHelper = extras.getBoolean("isHelper", false);

        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            released = true;
            getIntent().putExtra("exit", true);
            super.onCreate(savedInstanceState);
            return;
        }

        // 判定当前是否是横向直播间
        int screen = liveInfo.getScreen();
        // Screen 0 means portrait; any other value locks landscape and sends an orientation
        // tracking event.
        if (screen == 0) {
            isPortrait = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isPortrait = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            //埋点
            String extId = "";
            if (liveInfo != null) {
                // The tracking id joins pin, live id, current time, app id and live type with
                // underscores.
                extId = UserInfo.getInstance().getPinId() + "_"
                        + liveInfo.getId() + "_"
                        + DateUtils2.toDateTimeText(new Date()) + "_"
                        + LoginHelper.getAppId() + "_"
                        + LiveTypeText.getLiveInfoTypeText(liveInfo);
            }
            LiveTrackManager.getInstance().trackEvent("isPortait", extId);
        }

        setSlideable(false);
        setFullScreen(true);

        super.onCreate(savedInstanceState);

        if(isHelper) {
            // 助播埋点
            LiveTrackManager.getInstance().trackHelper(String.valueOf(liveInfo.getId()));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // released prevents a second teardown, because onPause already destroys the view when the
        // activity is finishing; an early exit from onCreate sets it before any view exists.
        if (!released) {
            broadcastView.onDestroy();
            released = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // When finishing, stop and destroy run here instead of in onStop and onDestroy, and
        // released records that.
        broadcastView.onPause();

        if (isFinishing()) {
            broadcastView.onStop();
            broadcastView.onDestroy();
            released = true;
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
        broadcastView.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
        broadcastView.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Skipped while finishing, since onPause has already stopped the view.
        if (!isFinishing()) {
            broadcastView.onStop();
        }
    }

}
