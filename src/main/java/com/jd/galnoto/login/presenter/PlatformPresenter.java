/*
 * Requests video authorization for a pin and reports the result to an optional view callback.
 */
package com.jd.galnoto.login.presenter;

import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.model.LoginModel;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;

public class PlatformPresenter implements PlatformContract.Presenter {
    private PlatformContract.View mainView;

    public PlatformPresenter() {
    }

    public PlatformPresenter(PlatformContract.View view) {
        this.mainView = view;
    }

    /**
     * On success the user is marked authorized and the platform list is refreshed from the bean's
     * app info before the view is notified, so the view sees the new list. On failure the user is
     * marked unauthorized. The no-argument constructor leaves the view null, and then neither
     * branch notifies anyone.
     */
    @Override
    public void getVideoAuthNew(String pin) {
        new LoginModel().getVideoAuthNew(pin, new LoginModel.InfoHint() {
            @Override
            public void successInfo(LoginBean loginBean) {
                LoginHelper.getInstance().setAuthor(true);
                PlatformHelper.updatePlat(loginBean.getAppInfo());
                if (mainView != null) {
                    mainView.getVideoAuthSuccess(loginBean);
                }
            }

            @Override
            public void failInfo(String msg) {
                LoginHelper.getInstance().setAuthor(false);
                if (mainView != null) {
                    mainView.getVideoAuthFail(msg);
                }
            }

        });
    }
}
