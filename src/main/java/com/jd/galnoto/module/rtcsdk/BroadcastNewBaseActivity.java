/*
 * Shared base for the broadcast activity. initData re-reads the LiveInfoBean from the intent and
 * exits with a toast when it cannot. For non-humanoid sessions it requests the live permissions,
 * and on grant it calls the subclass's startPreview. A denial shows the denied-permission tip and
 * finishes, so the preview only ever starts after all requested permissions are granted.
 */
package com.jd.galnoto.module.rtcsdk;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.LiveInfoBean;
import com.jd.galnoto.http.presenter.BroadcastNewPresenter;
import com.jd.galnoto.ui.widget.ExplainTipView;
import com.blankj.utilcode.util.ToastUtils;

import app.base.BaseActivity2;
import com.jd.livecommon.utils.PermissionUtils;

import java.util.List;

public abstract class BroadcastNewBaseActivity extends BaseActivity2<BroadcastNewPresenter>{
    @BindView(R.id.explainView)
    public ExplainTipView mExplainGroupView;
    @BindView(R.id.live_container)
    public LinearLayout live_container;

    public final String tag = "BroadcastBaseActivity";

    /**
     * Shared with the subclass, which also fills it in its own onCreate.
     */
    public LiveInfoBean liveInfo;

    @Override
    public BroadcastNewPresenter loadPresenter() {
        return new BroadcastNewPresenter();
    }

    @Override
    public void initData() {
        // Runs when the subclass calls super.initData and repeats its extra parsing; a missing
        // bundle finishes the activity here too.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            return;
        }
        try {
            liveInfo = (LiveInfoBean) bundle.getSerializable("bean");
        } catch (Exception e) {
            ToastUtils.showShort("获取视频信息出错");
            finish();
            return;
        }

        // Humanoid sessions skip the permission request, so startPreview is not reached from here.
        // A null bean falls through to checkPermission.
        if(liveInfo!=null && liveInfo.isHumanoid()) return;

        checkPermission();
    }

    public void checkPermission()  {
        PermissionUtils.permission(PermissionUtils.LIVE_PERMISSIONS).callback(
                new PermissionUtils.PermissionCallback(){
                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        PermissionUtils.showDeniedTip(permissionsDenied);
                        finish();
                    }
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        // The only path to startPreview in these files.
                        startPreview();
                    }
                }).request();
    }

    /**
     * Called after permissions are granted; the subclass decides whether to push.
     */
    public abstract void startPreview();
}
