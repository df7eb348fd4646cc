/*
 * Shows whether four runtime permissions are granted: location, camera, audio recording and
 * external storage. Any of the four buttons opens this app's system detail settings page, where
 * the user changes them. onResume recomputes the labels, so changes made in system settings show
 * when the user returns.
 */
package com.jd.galnoto.module.other;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.R;

import app.base.BasePresenter;
import app.base.BaseActivity2;
import com.jd.livecommon.utils.PermissionUtils;
import app.live.common.util.ClickUtils;

public class PermissionSettingActivity extends BaseActivity2 {

    @BindView(R.id.location_tv)
    public TextView location_tv;
    @BindView(R.id.camera_tv)
    public TextView camera_tv;
    @BindView(R.id.maike_tv)
    public TextView maike_tv;
    @BindView(R.id.picture_tv)
    public TextView picture_tv;

    @Override
    public int setLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("隐私设置");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, which catches permission changes made while
        // the screen was hidden.
        refreshPermissionStatus();
    }

    /**
     * Each label follows the boolean PermissionUtils.isGranted returns for its permission: true shows "已开启" and false
     * shows "去设置".
     */
    private void refreshPermissionStatus() {

        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {//地理位置权限
            location_tv.setText("已开启");
        } else {
            location_tv.setText("去设置");
        }
        if (PermissionUtils.isGranted(Manifest.permission.CAMERA)) {
            camera_tv.setText("已开启");
        } else {
            camera_tv.setText("去设置");
        }
        if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
            maike_tv.setText("已开启");
        } else {
            maike_tv.setText("去设置");
        }
        if (PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            picture_tv.setText("已开启");
        } else {
            picture_tv.setText("去设置");
        }
    }

    /**
     * All four buttons share this handler and open the same page, whichever one was tapped.
     */
    @OnClick({R.id.goSetting1, R.id.goSetting2, R.id.goSetting3, R.id.goSetting4})
    public void onViewClicked(View view) {
        // Rapid repeated taps return before any intent is built.
        if (ClickUtils.isFastClick()) return;
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK starts the system settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" URI built from getPackageName tells the details screen which app to show.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }
}
