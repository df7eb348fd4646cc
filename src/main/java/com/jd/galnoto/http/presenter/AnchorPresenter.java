/*
 * Fetches the current login's profile and hands it to the view given at construction.
 * getAnchorInfo reads the pin and A2 from LoginHelper, signs the string "live" with SignUtil, and
 * sends these with the constant 1 to the HTTP service. The parsed UserInfoBean then goes to
 * getAnchorInfoSuccess, or the error text goes to getAnchorInfoFail.
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.util.SignUtil;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.http.HttpClient;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.exception.ApiException;
import com.jd.galnoto.http.subscriber.CommonSubscriber;
import com.jd.galnoto.http.transformer.CommonTransformer;

/**
 * 有关主播信息的内容
 */
public class AnchorPresenter extends BasePresenter implements AnchorContract.Presenter {

    /**
     * Set only in the constructor, which accepts any value including null, so both callbacks check
     * it before use.
     */
    private AnchorContract.View mainView;

    public AnchorPresenter(AnchorContract.View view) {
        mainView = view;
    }

    @Override
    public void getAnchorInfo() {
        String pin=LoginHelper.getPin();
        String sign = SignUtil.sign("live");
        HttpClient.getHttpService(false).getAnchorInfo(pin, LoginHelper.getA2(), sign, 1)
                .a(new CommonTransformer())
                .b(new CommonSubscriber<UserInfoBean>(BaseApplication.getAppContext()) {
                    @Override
                    public void onNext(UserInfoBean userInfoBean) {
                        if (mainView!=null){
                            mainView.getAnchorInfoSuccess(userInfoBean);
                        }
                    }
                    @Override
                    public void onError(ApiException e) {
                        // The base subscriber's error handling runs first; the view then receives
                        // only the exception's msg text, not the exception itself.
                        super.onError(e);
                        if (mainView!=null) {
                            mainView.getAnchorInfoFail(e.msg);
                        }
                    }
                });
    }
}
