/*
 * Account settings screen that turns taps on its rows into actions. The logout button signs out
 * through LoginHelper, and each other bound row opens an account or privacy page in
 * WebViewActivityNew. Clicks reach onViewClicked through the ButterKnife binding, pass a
 * fast-click guard, and are routed by view id. openH5Page is the one place that packages a title
 * and address for the web screen.
 */
package com.jd.galnoto.module.other;

import android.view.View;

import butterknife.OnClick;

import com.jd.galnoto.R;
import com.jd.galnoto.module.h5.WebViewActivityNew;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.helper.LoginHelper;

import app.base.BaseActivity2;
import app.base.BasePresenter;
import app.live.common.util.ClickUtils;
import app.live.config.LiveConstants;

public class SettingActivity extends BaseActivity2 {

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        getTitleView().setNavigationTitle("账号设置");
    }

    @Override
    public void initData() {

    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.ly_logout, R.id.btn_exit, R.id.ly_privacy_simple, R.id.ly_privacy_info, R.id.ly_privacy_share, R.id.ly_privacy_permission})
    public void onViewClicked(View view) {
        // Repeated taps inside the ClickUtils fast-click window are dropped, so a double tap opens
        // one page or runs one logout, not two.
        if (ClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.ly_logout://账号注销
                // The account deletion row picks one of two page addresses by
                // LiveConstants.privacyAgreed; the privacy rows below each use a single fixed
                // address.
                if (LiveConstants.privacyAgreed) {
                    openH5Page("账号注销", "https://beta-privacy-page.jd.com/#/logout");
                } else {
                    openH5Page("账号注销", "https://privacy-page.jd.com/#/logout");
                }
                break;
            case R.id.btn_exit:
                LoginHelper.getInstance().logout(this);
                break;
            case R.id.ly_privacy_simple:
                openH5Page("隐私政策简版", "https://privacy-page.jd.com/#/simple");
                break;

            case R.id.ly_privacy_info:
                openH5Page("个人信息收集清单", "https://privacy-page.jd.com/#/inventory");
                break;

            case R.id.ly_privacy_share:
                openH5Page("三方共享信息清单", "https://privacy-page.jd.com/#/thirdparty");
                break;

            case R.id.ly_privacy_permission:
                openH5Page("应用权限", "https://privacy-page.jd.com/#/jurisdiction");
                break;
        }
    }

    /**
     * Every page opened from here asks the web screen for a jump token through
     * setNeedJumpToken(true); the title and URL are passed on as given.
     */
    public void openH5Page(String title, String url) {
        AppToH5Bean appToH5Bean = new AppToH5Bean();
        appToH5Bean.setNeedJumpToken(true);
        appToH5Bean.setTitle(title);
        appToH5Bean.setUrl(url);
        WebViewActivityNew.start5(this, appToH5Bean);
    }
}
