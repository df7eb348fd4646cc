/*
 * Shows an about screen with the app's version name, opens the debug screen on a long press of the
 * logo, and runs an update check when the update row is tapped. initView and initData both use the
 * three @BindView fields, so binding must already have filled them. checkUpdate shows a progress
 * indicator and asks JDUpgrade whether a newer version exists. Its callback hides the indicator,
 * then either starts the install or shows a toast.
 */
package com.jd.galnoto.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeCallback;

public class AppInfoActivity extends MyBaseAcitivty {

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.logo_video)
    ImageView logo_video;

    @BindView(R.id.rl_checkupdate)
    RelativeLayout rl_checkupdate;



    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("");
        // The label is a fixed prefix followed by the version name AppUtils reads from the
        // installed package.
        tvVersion.setText("版本V" + AppUtils.getAppVersionName());
    }

    @Override
    protected void initData() {
        // Long press on the logo opens the debug screen
        logo_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DebugActivity.startActivity(AppInfoActivity.this);
                // Returning true marks the long press as consumed, so no click is dispatched to
                // the logo afterwards.
                return true;
            }
        });

        rl_checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkUpdate();
            }
        });

    }

    public void checkUpdate() {
        showProgeress();
        JDUpgrade.hasNewVersion(true, new UpgradeCallback() {
            @Override
            public void onChecked(boolean hasNewVersion, String s) {
                super.onChecked(hasNewVersion, s);
                // The indicator is hidden before branching, so it goes away in both the install
                // case and the up-to-date case.
                hideProgeress();
                if (hasNewVersion) {
                    JDUpgrade.tryInstall();
                } else {
                    ToastUtils.showShort("已经是最新版本");
                }
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_appinfo;
    }

    public static void startActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AppInfoActivity.class));
    }

}
