/*
 * Shows the details of one live room passed in through the intent, and sets the status tag and
 * confirm button from the room status. On confirm it decides whether a device check must run
 * before the broadcast screen opens. The bean read in initData is the state later used by
 * startBroadcastActivity, which forwards only its room info. The check is skipped when a stored
 * per-user flag or the remote config allows it; otherwise a non-cancelable DetectDialog is shown
 * and its listener starts the broadcast.
 */
package com.jd.galnoto.module.elive.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.module.elive.bean.ELiveInfoBean;

import live.dialog.DetectDialog;
import app.image.blur.ImageLoadHelper;
import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.live.common.util.ClickUtils;
import remoteconfig.ConfigManager;
import app.tools.android.common.AppUtil;
import app.tools.common.util.SpUtils;
import app.util.StringUtils;
import hook.android.view.ClickHook;

public class EliveInfoActivity extends BaseActivity2 {

    @BindView(R.id.iv_cover)
    public ImageView iv_cover;
    @BindView(R.id.imv_status)
    public ImageView imv_status;
    @BindView(R.id.inviter)
    public TextView inviter;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.confirm_btn)
    public Button confirm_btn;
    public ELiveInfoBean bean;

    @Override
    public int setLayoutId() {
        return R.layout.elive_activity_info;
    }

    @Override
    public void initData() {
        try {
            // A missing or unreadable extra leaves bean null; the exception is swallowed, and the
            // early return below leaves the layout's default content on screen.
            bean = (ELiveInfoBean) getIntent().getSerializableExtra("bean");
        } catch (Exception e) {

        }
        if (bean == null) return;
        ELiveInfoBean.RoomInfoBean roomInfo = bean.getRoomInfo();
        ImageLoadHelper.loadRoundedDefault(this, roomInfo.getCover(), iv_cover);
        // Status codes 0, 1, 2 to 4, and 10 each pick a tag; any other value hides the tag and
        // leaves confirm_btn visible with the text from the layout.
        if (roomInfo.getStatus() == 0) { //预约
            imv_status.setImageResource(R.drawable.tag_appoint);
            confirm_btn.setText("开启直播");
        } else if (roomInfo.getStatus() == 1) { //直播中
            imv_status.setImageResource(R.drawable.tag_online);
            confirm_btn.setText("继续直播");
        } else if (roomInfo.getStatus() == 2 || roomInfo.getStatus() == 3 || roomInfo.getStatus() == 4) { //已结束
            imv_status.setImageResource(R.drawable.tag_live_over);
            confirm_btn.setVisibility(View.GONE);
        } else if (roomInfo.getStatus() == 10) { //暂停
            imv_status.setImageResource(R.drawable.tag_pause);
            confirm_btn.setText("继续直播");
        } else {
            imv_status.setVisibility(View.GONE);
        }
        // Prefixing "" turns each value into a String, so setText takes the text overload even
        // when a getter returns a number, which would otherwise be read as a resource id.
        inviter.setText("" + bean.getBizInfo().getAppName());
        tv_title.setText("" + roomInfo.getTitle());
        tv_id.setText("" + roomInfo.getLiveId());
        tv_time.setText("" + roomInfo.getBeginTime());
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("直播信息");
    }

    /**
     * This screen works without a presenter.
     */
    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @OnClick({R.id.confirm_btn})
    public void onViewClicked(View view) {
        ClickHook.onClick(this);
        // A rapid repeated tap returns here before any device check starts.
        if (ClickUtils.isFastClick())
            return;
        switch (view.getId()) {
            case R.id.confirm_btn:
                checkDevice();
                break;
        }
    }

    public DetectDialog checkDeviceDialog;

    /**
     * A stored rtcPerformance of 0, which is also the default when nothing is stored, skips both
     * shortcuts and always shows the dialog. With a nonzero value, either the per-user key, formed
     * by appending the user id, or the remote config value compared against "2.0" can start the
     * broadcast directly.
     */
    private void checkDevice() {
        //  判断是否需要检测
        if (SpUtils.getInstance().getInt("rtcPerformance", 0) != 0) { // 已经做过设备检测
            // 获取固化到本地当前用户是否需要检测
            boolean isCheckDevice = SpUtils.getInstance().getBoolean("rtcPerformance" + AppUtil.getUserId(), false);
            if (isCheckDevice) { // 不需要检测，跳转直播
                startBroadcastActivity();
                return;
            } else {
                // 获取动态配置数据看版本是否需要检测
                String clientVersion = ConfigManager.getInstance().getConfig("live-push-module", "live-push-detect",
                        "" + AppUtil.getUserId(), "1.0");
                // When the config has no entry, the default "1.0" is what gets compared.
                if (!StringUtils.compareVersion(clientVersion, "2.0")) { // <2.0不需要检测，跳转直播
                    startBroadcastActivity();
                    return;
                }
            }

        }
        // The dialog is created once and reused across taps; its listener is replaced on every
        // call, so only the latest one runs.
        if (checkDeviceDialog == null) {
            checkDeviceDialog = new DetectDialog(this);
        }
        checkDeviceDialog.setCancelable(false);
        checkDeviceDialog.setDetectListener(() -> {
            checkDeviceDialog.dismissDialog();
            startBroadcastActivity();
        });
        checkDeviceDialog.show();
    }

    /**
     * 启动活动
     */
    public static void startActivity(Activity activity, ELiveInfoBean bean) {
        // The bean travels as a Serializable extra under "bean", the key initData reads back.
        Intent intent = new Intent(activity, EliveInfoActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }


    private void startBroadcastActivity() {
        Bundle bundle = new Bundle();
        // Only the room info is passed on, under the same "bean" key; this needs bean to have been
        // set by initData.
        bundle.putSerializable("bean", bean.getRoomInfo());
        startActivity(EliveBroadcastActivity.class, bundle);
    }

}
