/*
 * Shows whether the location, camera, microphone and storage permissions are granted, and sends
 * the user to this app's system details settings page from any of four buttons. The labels are
 * recomputed by refreshPermission on each onResume, so coming back from settings shows any change.
 * The layout and title come through the setLayoutId and initView hooks of the base activity.
 */
package com.jd.galnoto.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.jd.livecommon.util.ClickThrottleUtil;
import com.jd.livecommon.utils.PermissionUtils;

/**
 * 权限设置页
 */
public class PermissionSettingActivity extends MyBaseAcitivty {

    private PlatformPresenter presenter;

    @BindView(R.id.location_tv)
    TextView location_tv;
    @BindView(R.id.camera_tv)
    TextView camera_tv;
    @BindView(R.id.maike_tv)
    TextView maike_tv;
    @BindView(R.id.picture_tv)
    TextView picture_tv;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("隐私设置");
    }

    @Override
    protected void initData() {
    }

    /**
     * Sets each label to the enabled text or the go-to-settings text from a fresh grant check; no
     * permission is requested on this screen.
     */
    private void refreshPermission() {
        if (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            location_tv.setText("已开启");
        } else {
            location_tv.setText("去设置");
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
            camera_tv.setText("已开启");
        } else {
            camera_tv.setText("去设置");
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            maike_tv.setText("已开启");
        } else {
            maike_tv.setText("去设置");
        }
        if (PermissionUtils.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            picture_tv.setText("已开启");
        } else {
            picture_tv.setText("去设置");
        }
    }


    @OnClick({R.id.goSetting1, R.id.goSetting2, R.id.goSetting3, R.id.goSetting4})
    public void onViewClicked(View view) {
        // A rapid repeat tap returns early, so the settings page is not opened twice.
        if (ClickThrottleUtil.isFastClick()) return;
        // All four buttons share one action, because permissions are changed in the system
        // settings page rather than requested from here.
        switch (view.getId()) {
            case R.id.goSetting1:
            case R.id.goSetting2:
            case R.id.goSetting3:
            case R.id.goSetting4:
                Intent localIntent = new Intent();
                // The new-task flag starts the settings screen in its own task.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                // The package URI, built from this app's package name, selects which app's details
                // page opens.
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(localIntent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after each return to the foreground, including returning from the settings page.
        refreshPermission();
    }
}
