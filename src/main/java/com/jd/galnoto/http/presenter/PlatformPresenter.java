/*
 * Requests video authorization for a given main pin and saves the returned app info through
 * PlatformHelper before telling the view. The view comes only from the constructor. With the
 * no-argument constructor mainView stays null, so results are saved or logged but never delivered.
 */
package com.jd.galnoto.http.presenter;

import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.model.LoginModel;

/**
 * 平台接口检测相关
 */
public class PlatformPresenter implements PlatformContract.Presenter {


    private PlatformContract.View mainView;

    public PlatformPresenter() {
    }

    public PlatformPresenter(PlatformContract.View mainView) {
        this.mainView = mainView;
    }

    @Override
    public void getVideoAuthNew(String mainPin) {
        LoginModel loginModel = new LoginModel();
        loginModel.getVideoAuthNew(mainPin, new LoginModel.InfoHint() {
            @Override
            public void successInfo(LoginBean loginBean) {
                // savePlat runs before the null check on mainView, so the platform info is kept
                // even when no view is attached.
                PlatformHelper.savePlat(loginBean.getAppInfo());
                if (mainView != null) {
                    mainView.getVideoAuthSuccess(loginBean);
                }
            }

            @Override
            public void failInfo(String message) {
                LogUtil.e("LoginPresenter.changeStatusFail", message);
                if (mainView != null) {
                    mainView.getVideoAuthFail(message);
                }
            }
        });
    }

}
