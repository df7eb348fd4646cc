/*
 * Shows the app version and offers three actions. A long press on the logo opens DebugActivity,
 * tapping the update row asks the upgrade SDK for a newer version, and tapping the record text
 * opens a web page in WebViewActivity. Views are bound through the matching view-binding class,
 * and no presenter is used, so loadPresenter returns null.
 */
package com.jd.galnoto.module.other;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jd.galnoto.R;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeCallback;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.tools.android.common.AppUtil;

public class AppInfoActivity extends BaseActivity2 {
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.logo_video)
    public ImageView logo_video;
    @BindView(R.id.rl_checkupdate)
    public RelativeLayout rl_checkupdate;
    @BindView(R.id.text_record)
    public TextView textRecord;

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_appinfo;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("");
        // The version name comes from AppUtil, so a name of 1.2.0 displays as 版本V1.2.0.
        tvVersion.setText("版本V" + AppUtil.getAppVersionName());
    }

    @Override
    public void initData() {
        logo_video.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                DebugActivity.startActivity(AppInfoActivity.this);
                // Returning true consumes the long press, so no ordinary click also fires.
                return true;
            }
        });
        rl_checkupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkForUpdate();
            }
        });
        textRecord.setOnClickListener(view -> {
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            appToH5Bean.setUrl("https://beian.miit.gov.cn");
            appToH5Bean.setTitle("ICP/IP地址/域名信息备案管理系统");
            WebViewActivity.launch(AppInfoActivity.this, appToH5Bean);
        });
    }

    /**
     * Progress is shown before the asynchronous check and hidden first thing in the callback,
     * whatever the result. A newer version hands off to the SDK's own check-and-popup; otherwise a
     * toast says the app is already current.
     */
    public void checkForUpdate() {
        showProgeress();
        JDUpgrade.hasNewVersion(new UpgradeCallback() {
            @Override
            public void onChecked(boolean hasNew, String versionName, String versionDesc) {
                hideProgeress();
                if (hasNew) {
                    JDUpgrade.unlimitedCheckAndPop(null);
                } else {
                    ToastUtils.showShort("已经是最新版本");
                }
            }
        });
    }

    public static void startActivity(Activity activity) {
        Intent intent = new Intent(activity, AppInfoActivity.class);
        activity.startActivity(intent);
    }
}
