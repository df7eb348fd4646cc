/*
 * Account settings screen with two actions. One opens an account-cancellation web page in
 * WebViewActivityNew with needJumpToken set; the other logs the user out through LoginHelper.
 */
package com.jd.galnoto.ui;

import android.view.View;

import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.h5.WebViewActivityNew;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.ui.base.MyBaseAcitivty;
import app.live.common.util.ClickUtils;

public class SettingActivity extends MyBaseAcitivty {

    @Override
    protected void initView() {
        super.initView();
        setNavigationTitle("账号设置");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.ly_logout, R.id.btn_exit})
    public void onViewClicked(View view) {
        // Taps that ClickUtils.isFastClick flags are dropped before either branch runs.
        if (ClickUtils.isFastClick())return;
        if(view.getId() == R.id.ly_logout){
            AppToH5Bean appToH5Bean = new AppToH5Bean();
            // The bean passed to WebViewActivityNew carries a fixed title and URL, plus
            // needJumpToken set to true.
            appToH5Bean.setNeedJumpToken(true);
            appToH5Bean.setTitle("账号注销");
            appToH5Bean.setUrl("https://sec.m.example/todo/cancel?s=72&returnURL=https://privacy-page.example");
            WebViewActivityNew.start(this,appToH5Bean);
        }else if(view.getId() == R.id.btn_exit){
            LoginHelper.getInstance().logout(SettingActivity.this);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
