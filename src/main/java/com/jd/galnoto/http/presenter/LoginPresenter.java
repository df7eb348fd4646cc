/*
 * Drives login for the LoginActivity view. jdLogin checks that the JD app is installed and recent
 * enough, then asks the login helper to check the app signature for a third-party login launch.
 * thirdLogin and reLoginAfterFengkong each finish a login with a token, and on success both go
 * through onLoginSuccess. onLoginSuccess copies A2 and pin from the login helper into UserManager,
 * then starts three independent requests (video auth, vender id, ERP user info), reports the
 * sign-in and runs an upgrade check. Results reach the view through getIView().
 */
package com.jd.galnoto.http.presenter;

import app.base.BasePresenter;

import android.util.Log;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.manager.UserManager;
import com.jd.galnoto.util.JdLoginManager;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.ToastHelper;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.http.contract.LoginContract;
import com.jd.galnoto.http.model.LoginModel;
import com.jd.login.LoginActivity;
import com.jd.shortvideo.http.OtherInfoRepository;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.weltetia.sdk.jdupgrade.JDUpgrade;

import jd.fenlevo_sdk.common.FenleVoHelper;
import jd.fenlevo_sdk.common.listener.CheckAppSignCallback;
import jd.fenlevo_sdk.common.listener.LoginWithTokenCallback;
import jd.fenlevo_sdk.common.listener.OnCommonCallback;
import jd.fenlevo_sdk.model.FailResult;

import org.json.JSONObject;

/**
 * @Description 登录
 */
public class LoginPresenter extends BasePresenter<LoginActivity> implements LoginContract.LoginPresenter {
    private static final String TAG = "LoginPresenter";

    @Override
    public void getVideoAuthNew() {
        // A fresh LoginModel is made per call. Each callback checks getIView() for null, so a view
        // that has already detached is skipped instead of being called.
        LoginModel loginModel = new LoginModel();
        loginModel.getVideoAuthNew(new LoginModel.InfoHint() {
            @Override
            public void successInfo(LoginBean loginBean) {
                if (getIView() != null) {
                    getIView().getVideoAuthSuccess(loginBean);
                }
            }

            @Override
            public void failInfo(String message) {
                LogUtil.e("LoginPresenter.changeStatusFail", message);
                if (getIView() != null) {
                    getIView().getVideoAuthFail(message);
                }
            }
        });
    }

    /**
     * The two install and version checks each show a toast and return early; checkAppSign runs
     * only when both pass.
     */
    public void jdLogin() {
        if (!JdLoginManager.getHelper().
                isJdAppInstalled(BaseApplication.getInstance())) {
            ToastHelper.show(getIView(), "抱歉，您尚未安装京东APP");
            return;
        }
        if (!JdLoginManager.getHelper()
                .isJdAppSupportAPI(BaseApplication.getInstance())) {
            ToastHelper.show(getIView(), "抱歉，您安装的京东商城版本过低，请更新京东商城APP");
            return;
        }
        // onSuccess here only logs. onFail and onError both hand the same fixed message to
        // loginFail.
        JdLoginManager.getHelper().checkAppSign("jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin",
                new CheckAppSignCallback() {
                    @Override
                    public void onSuccess() {
                        Log.i("LoginActivity", "授权登录成功-----jdLogin");

                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        getIView().loginFail("验证失败，网络请求错误");

                    }

                    @Override
                    public void onError(String s) {
                        getIView().loginFail("验证失败，网络请求错误");
                    }
                });
    }

    /**
     * A successful token login goes through onLoginSuccess; onFail and onError both show the
     * authorization_error_reason string through loginFail.
     */
    public void thirdLogin(String data) {
        JdLoginManager.getHelper().loginWithToken(data, new LoginWithTokenCallback() {

            @Override
            public void onSuccess() {
                onLoginSuccess();
            }

            @Override
            public void onFail(FailResult failResult) {
                getIView().loginFail(getIView().getString(R.string.authorization_error_reason));
            }

            @Override
            public void onError(String s) {
                getIView().loginFail(getIView().getString(R.string.authorization_error_reason));
            }
        });
    }

    /***
     * 二次登录（h5验证之后）
     */
    public void reLoginAfterFengkong(String mFKSafeToken) {
        // Unlike thirdLogin, onError here toasts the raw error string instead of calling
        // loginFail; only onFail goes through loginFail.
        JdLoginManager.getHelper().h5BackToApp(mFKSafeToken, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                onLoginSuccess();
            }

            @Override
            public void onError(String s) {
                ToastHelper.show(getIView(), s);
            }

            @Override
            public void onFail(FailResult failResult) {
                getIView().loginFail(getIView().getString(R.string.authorization_error_reason));
            }
        });
    }

    /**
     * Stores the vender id in UserManager. An Integer "data" value is stored as is, while any
     * other outcome stores -1: another type, a thrown exception such as a missing "data" key, or a
     * request error. For example {"data":1234} stores 1234, but {"data":"1234"} stores -1 because
     * the value is a String.
     */
    private void startRequestVenderId() {
        OtherInfoRepository.queryVenderIdByPin(new OtherInfoRepository.HttpResult() {
            @Override
            public void onFinish(JSONObject object) {
                try {
                    Object venderId = object.get("data");
                    if (venderId instanceof Integer) {
                        UserManager.getInstance().setVenderId((int) (venderId));
                    } else {
                        UserManager.getInstance().setVenderId(-1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    UserManager.getInstance().setVenderId(-1);
                }
            }

            @Override
            public void onError(String error) {
                UserManager.getInstance().setVenderId(-1);
            }
        });
    }

    /**
     * Requests ERP user info. An Integer "data" value sets a local flag, while exceptions are only
     * printed and onError does nothing.
     */
    private void getUserInfoByErp() {
        OtherInfoRepository.getUserInfoByErp(new OtherInfoRepository.HttpResult() {
            @Override
            public void onFinish(JSONObject object) {
                try {
                    Object data = object.get("data");
                    boolean isErpAccount = false;
                    if (data instanceof Integer) {
                        isErpAccount = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /**
     * 登录成功的操作
     */
    public void onLoginSuccess() {

        // A2 and pin are written to UserManager before the follow-up requests below are started.
        UserManager.getInstance().setA2(JdLoginManager.getHelper().getA2());
        UserManager.getInstance().setPin(JdLoginManager.getHelper().getPin());
        // These three requests are started back to back without waiting on each other, so their
        // callbacks may arrive in any order.
        getVideoAuthNew();
        startRequestVenderId();
        getUserInfoByErp();
        JDLiveMtaManager.getMta().userSignInSuccess();
        JDUpgrade.check(true);
    }
}
