/*
 * Drives the login screen's sign-in flows and the work that follows once an account is signed in.
 * Password login hashes the password, asks the login SDK for a captcha session id, runs the Verify
 * captcha when one comes back, and then submits the credentials. Token login, the app hand-off and
 * the return from the risk-check page all meet in onLoginSuccess. That method stores the session
 * data and checks whether the pin is a sub-account, then chains video authorization and platform
 * choice before the view is told that login finished. The fields userName, userPwd, sid and
 * mainPinInfo carry state across these asynchronous callbacks, so the steps must run in that
 * order.
 */
package com.jd.galnoto.login.presenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.http.bean.UserResult;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.contract.LoginContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.model.LoginModel;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.module.login.bean.UserPinBean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.login.widget.PlatformDialog;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.livecommon.base.BaseApplication;
import app.base.BasePresenter;
import app.live.common.util.ClickUtils;
import app.live.common.util.DialogUtil;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.livecommon.greendao.entity.PlatformBean;
import com.jd.shortvideo.http.OtherInfoRepository;
import com.jd.verify.ShowCapCallback;
import com.jd.verify.Verify;
import com.jd.verify.model.IninVerifyInfo;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.baseinfo.IPrivacyCheck;

import java.util.ArrayList;

import jd.fenlevo_sdk.common.listener.LoginFailProcessor;
import jd.fenlevo_sdk.common.listener.OnCommonCallback;
import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.util.MD5;

import org.json.JSONObject;

public class LoginPresenter extends BasePresenter<LoginActivity>
        implements LoginContract.LoginPresenter {
    protected final String TAG = getClass().getSimpleName();

    /**
     * Account and hashed password kept from doLogin so that getSessionId and the captcha success
     * callback can resubmit them later without asking the view again.
     */
    private String userName;
    private String userPwd;
    /**
     * Captcha session id taken from getCaptchaSid's onFail branch; both Verify.init and the final
     * password submit use it.
     */
    private String sid;
    private PlatformPresenter platformPresenter;
    private AnchorPresenter anchorPresenter;

    /**
     * Set only for sub-accounts, in the form mainPin-pin: main pin shopA and pin clerk1 give
     * shopA-clerk1. It is written to the mainPin preference when login completes; for main
     * accounts it stays null and nothing is written.
     */
    private String mainPinInfo = null;

    private Verify verify;

    public LoginPresenter() {
        // Verify is a shared instance. Its own loading display is turned off because this
        // presenter shows progress itself, and the captcha callbacks hide it.
        verify = Verify.getInstance();
        verify.setLoading(false);
    }

    /**
     * Handles the result of every password submit. beforeHandleResult hides progress before any
     * outcome, success hands off to onLoginSuccess, and the fail processor maps each group of
     * failure codes to a toast or a risk-check page.
     */
    OnLoginCallback onLoginCallback = new OnLoginCallback(new LoginFailProcessor() {
        @Override
        public void onCommonHandler(FailResult failResult) {
            ToastUtils.showShort(failResult.getMessage());
        }

        @Override
        public void getBackPassword(FailResult failResult) {
            ToastUtils.showShort(getIView().getResources().getString(R.string.forget_password_toast));
        }

        @Override
        public void accountNotExist(FailResult failResult) {
            ToastUtils.showShort("账号或密码错误");
        }

        @Override
        public void handle0x6a(FailResult failResult) {
            ToastUtils.showShort(failResult.getMessage());
        }

        @Override
        public void handle0x64(FailResult failResult) {
            ToastUtils.showShort(failResult.getMessage());
        }

        @Override
        public void handle0x8(FailResult failResult) {
            ToastUtils.showShort(failResult.getMessage());
        }

        @Override
        public void handleBetween0x7bAnd0x7e(FailResult failResult) {
            ToastUtils.showShort(failResult.getMessage());
        }

        // Both SMS-check branches go through jumpFengkongM, which asks the user before opening the
        // verification page.
        @Override
        public void onSendMsgWithoutDialog(FailResult failResult) {
            jumpFengkongM(failResult.getJumpResult().getUrl(), failResult.getJumpResult().getToken(), failResult.getMessage());
        }

        // Unlike the SMS branches, this range opens the returned URL in the web view straight
        // away: there is no confirmation dialog and no appid or token is appended.
        @Override
        public void handleBetween0x77And0x7a(FailResult failResult) {
            ToastUtils.showShort(failResult.getMessage());

            AppToH5Bean appTO5HBean = new AppToH5Bean();
            appTO5HBean.setUrl(failResult.getJumpResult().getUrl());
            Intent intent = new Intent();
            intent.setAction("com.jd.galnoto.WebViewActivity");
            intent.putExtra("data", appTO5HBean);
            // CLEAR_TOP together with SINGLE_TOP reuses a web view activity already on the back
            // stack instead of stacking another one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            getIView().startActivity(intent);
        }

        @Override
        public void onSendMsg(FailResult failResult) {
            jumpFengkongM(failResult.getJumpResult().getUrl(), failResult.getJumpResult().getToken(), failResult.getMessage());
        }
    }) {
        @Override
        protected void beforeHandleResult() {
            getIView().hideProgeress();
        }

        @Override
        public void onSuccess() {
            onLoginSuccess();
        }

        @Override
        public void onError(ErrorResult error) {
            // onError hides progress itself, then shows the whole ErrorResult as text.
            getIView().hideProgeress();
            ToastUtils.showShort(error.toString());
        }
    };


    /**
     * Callbacks from the captcha started in getSessionId. Every outcome except invalidSessiongId
     * and onSuccess ends by hiding progress; those two keep it shown because another request
     * follows.
     */
    ShowCapCallback verifyCallback = new ShowCapCallback() {
        @Override
        public void showCap() {
            // The captcha is now on screen, so the spinner is removed while the user solves it.
            getIView().hideProgeress();
        }


        /**
         * 加载验证码失败
         */
        @Override
        public void loadFail() {
            getIView().hideProgeress();
            ToastUtils.showShort("验证身份失败");
        }

        /**
         * 有ssl异常时调用
         */
        @Override
        public void onSSLError() {
            Log.d("verifyCallback", "onSSLError");
            getIView().hideProgeress();
        }

        @Override
        public void showButton(int count) {
            Log.d("verifyCallback", "showButton");
            getIView().hideProgeress();
        }

        /**
         * 当sessionId失效的时候调用
         */
        @Override
        public void invalidSessiongId() {
            Log.d("verifyCallback", "invalidSessiongId");
            // An expired session id restarts the whole sequence with a fresh getCaptchaSid call
            // that uses the stored userName.
            getSessionId();
        }

        /**
         * 当请求验证通过的时候调用
         *
         * @param initVerifyInfo 请求验证通过的验证信息
         */
        @Override
        public void onSuccess(IninVerifyInfo initVerifyInfo) {
            Log.d("verifyCallback", "onSuccess");
            // Submits with the stored sid and the vt token from the solved captcha; the outcome
            // arrives in onLoginCallback.
            ClientUtils.getFenleVoHelper().JDLoginWithPasswordNew(userName, userPwd, sid, initVerifyInfo.getVt(), onLoginCallback);
        }

        /**
         * 当请求验证不通过的时候调用
         *
         * @param msg 验证未通过的阐述
         */
        @Override
        public void onFail(String msg) {
            Log.d("verifyCallback", "onFail");
            getIView().hideProgeress();
            ToastUtils.showShort("验证身份失败");
        }
    };

    /**
     * Sends the account as loginName, with 4 as the first argument, and lets the callback pick the
     * path. onSuccess submits at once with empty sid and vt. onFail with a non-empty string value
     * starts the captcha. An error, or an onFail without a value, hides progress and shows a
     * message.
     */
    private void getSessionId() {
        JSONObject checkInfo = new JSONObject();
        try {
            checkInfo.put("loginName", userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClientUtils.getFenleVoHelper().getCaptchaSid(4, checkInfo, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                ClientUtils.getFenleVoHelper()
                        .JDLoginWithPasswordNew(userName, userPwd, "", "", onLoginCallback);
            }

            @Override
            public void onError(ErrorResult error) {
                getIView().hideProgeress();
                String errMsg = error.getErrorMsg() != null ?
                        error.getErrorMsg() : "矮油，程序出错了！";
                ToastUtils.showShort(errMsg);
            }

            @Override
            public void onFail(FailResult fail) {
                // The session id arrives as onFail's string value; an empty one ends the attempt
                // here.
                sid = fail.getStrVal();
                if (TextUtils.isEmpty(sid)) {
                    getIView().hideProgeress();
                    ToastUtils.showShort(fail.getMessage());
                    return;
                }
                verify.init(sid, getIView(), "", userName, verifyCallback);
            }
        });
    }


    /* 密码登录 */
    public void doLogin(String account, String pwd) {
        // These guards run before any state changes. A fast repeat tap, or no network, returns
        // without touching the stored credentials or the progress display.
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(getIView().getResources().getString(R.string.network_unavailable_error));
            return;
        }

        userName = account;
        // Only the MD5.encrypt32 result is kept, and every later submit sends that hashed value.
        userPwd = MD5.encrypt32(pwd);
        // Progress shown here is hidden by whichever callback ends the flow: onLoginCallback,
        // verifyCallback or the failure branches of getSessionId.
        getIView().showProgeress();
        // 保存用户的账号到sp文件中
        PreferenceStore.getInstance(BaseApplication.getAppContext()).putString("account", account);
        getSessionId();
    }

    /* 一键登录 */
    public void jdLogin() {
        // The installed check comes first and the API support check second, so each case gets its
        // own message before the app is opened.
        if (!ClientUtils.getFenleVoHelper().isJDAppInstalled()) {
            ToastUtils.showShort("抱歉，您尚未安装京东APP");
            return;
        }
        if (!ClientUtils.getFenleVoHelper().isJDAppSupportAPI()) {
            ToastUtils.showShort("抱歉，您安装的京东商城版本过低，请更新京东商城APP");
            return;
        }

        ClientUtils.getFenleVoHelper().openJDApp(getIView(), "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin", new OnCommonCallback() {
            @Override
            public void onSuccess() {
                // Success only writes a log entry; no login state is set here.
                Log.i("LoginActivity", "授权登录成功-----jdLogin");
            }

            @Override
            public void onError(ErrorResult mErr) {
                // The view may be gone by the time this callback arrives, so it is checked before
                // a failure is reported.
                if (getIView() == null) {
                    return;
                }
                getIView().loginFail("验证失败，网络请求错误");
            }

            @Override
            public void onFail(FailResult mMsg) {
                Logger2.log("LoginActivity", "授权登录失败-----" + mMsg.getMessage());
                if (getIView() == null) {
                    return;
                }
                getIView().loginFail("验证失败，网络请求错误");
            }
        });
    }

    /* 快捷登录 */
    public void thirdLogin(String token) {
        // Token login skips the password and captcha steps. Success joins the same onLoginSuccess
        // path, and both kinds of failure show the same authorization message.
        ClientUtils.getFenleVoHelper().loginWithToken(token, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                onLoginSuccess();
            }

            @Override
            public void onError(ErrorResult mErr) {
                getIView().loginFail(getIView().getString(R.string.authorization_error_reason));
            }

            @Override
            public void onFail(FailResult mMsg) {
                getIView().loginFail(getIView().getString(R.string.authorization_error_reason));
            }
        });
    }

    /* 风控模块登录 */
    public void reLoginAfterFengkong(String userName) {
        // Finishes login for the given account after the risk-check page. Success again leads into
        // onLoginSuccess, an error shows the SDK message, and onFail does nothing.
        ClientUtils.getFenleVoHelper().h5BackToApp(userName, new OnCommonCallback() {
            @Override
            public void onError(ErrorResult error) {
                ToastUtils.showShort(error.getErrorMsg());
            }

            @Override
            public void onSuccess() {
                onLoginSuccess();
            }

            @Override
            public void onFail(FailResult fail) {
            }
        });
    }

    /**
     * Any data value that is not an Integer, such as the string "123" or JSON null, and any
     * exception while reading it, record -1 as the vender id.
     */
    private void startRequestVenderId() {
        OtherInfoRepository.queryVenderIdByPin(new OtherInfoRepository.HttpResult() {
            @Override
            public void onFinish(JSONObject result) {
                try {
                    Object venderId = result.get("data");
                    if (venderId instanceof Integer) {
                        LoginHelper.getInstance().setVenderId((int) venderId);
                    } else {
                        LoginHelper.getInstance().setVenderId(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginHelper.getInstance().setVenderId(-1);
                }
            }

            @Override
            public void onError(String message) {
                // requestError
                UserInfo.getInstance().setVenderId(-1);
            }
        });
    }

    private void getUserInfoByErp() {
        OtherInfoRepository.getUserInfoByErp(new OtherInfoRepository.HttpResult() {
            @Override
            public void onFinish(JSONObject result) {
                try {
                    result.get("data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Shared by password, token and risk-check logins. It copies the SDK's A2 and pin into
     * UserInfo and fires the vender id and user info requests without waiting on them. It then
     * starts queryMainUser, whose callback drives the rest of the flow.
     */
    public void onLoginSuccess() {
        UserInfo.getInstance().setA2(ClientUtils.getFenleVoHelper().getA2());
        UserInfo.getInstance().setPinId(ClientUtils.getFenleVoHelper().getPin());

        // 登录成功之后，请求venderId并保存
        startRequestVenderId();
        // 获取用户信息
        getUserInfoByErp();

        queryMainUser(LoginHelper.getPin());

        // queryMainUser's callback calls platformPresenter and anchorPresenter, so both must be
        // assigned before its response is delivered.
        platformPresenter = new PlatformPresenter(new PlatformContract.View() {
            @Override
            public void getVideoAuthSuccess(LoginBean bean) {
                // When authorization succeeds, the login bean is stored and the flow moves on to
                // platform choice. When it fails, the bean is cleared and login finishes without a
                // platform being chosen.
                getIView().hideProgeress();
                LoginHelper.getInstance().setLoginInfo(bean);
                selectedPlatform();
            }

            @Override
            public void getVideoAuthFail(String msg) {
                getIView().hideProgeress();
                LoginHelper.getInstance().setLoginInfo(null);
                loginSuccess();
            }
        });

        anchorPresenter = new AnchorPresenter(new AnchorContract.View() {
            @Override
            public void getAnchorInfoSuccess(UserInfoBean bean) {
                // Anchor info only fills an empty slot; user info that is already set is kept.
                if (LoginHelper.getUserInfo() == null) {
                    LoginHelper.setUserInfo(bean);
                }
            }

            @Override
            public void getAnchorInfoFail(String msg) {

            }
        });

    }

    public void jumpFengkongM(String url, String token, String message) {
        String formatUrl = "%1$s?appid=%2$s&token=%3$s&returnurl=livevideo://login";
        final String fullBindUrl = String.format(
                formatUrl,
                url,
                ClientUtils.getClientInfo().getDwAppID(),
                token
        );
        String msg = message == null || message.isEmpty()
                ? "目前账号存在风险，需要登录短信验证页面" : message;
        DialogUtil.showDialog(getIView(),
                "登录认证页面",
                msg,
                "去验证",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppToH5Bean appTO5HBean = new AppToH5Bean();
                        appTO5HBean.setUrl(fullBindUrl);
                        Intent intent = new Intent();
                        intent.setAction("com.jd.galnoto.WebViewActivity");
                        intent.putExtra("data", appTO5HBean);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getIView().startActivity(intent);
                    }
                }, "不验证",
                null);
    }

    /**
     * Picks the platform from the list PlatformHelper holds after authorization. With none, login
     * finishes at once. With exactly one, index 0 is selected without asking. With two or more, a
     * chooser dialog is shown and the tapped position becomes the selection. Each branch saves
     * mainPinInfo, if set, before loginSuccess.
     */
    private void selectedPlatform() {
        // 获取所有平台
        final java.util.List<PlatformBean> allPlatform = PlatformHelper.getAllPlatform();
        if (allPlatform.size() == 0) {
            if (mainPinInfo != null) {
                PreferenceStore.getInstance(BaseApplication.getAppContext()).putString("mainPin", mainPinInfo);
            }
            loginSuccess();
            return;
        }
        if (allPlatform.size() == 1) {
            PlatformHelper.setSelectedIndex(0);
            if (mainPinInfo != null) {
                PreferenceStore.getInstance(BaseApplication.getAppContext()).putString("mainPin", mainPinInfo);
            }
            loginSuccess();
            return;
        }

        // 设置全局的context和隐私判断工具
        BaseInfo.init(MyBaseApplication.getInstance());
        BaseInfo.setPrivacyCheckUtil(new IPrivacyCheck() {
            @Override
            public boolean isUserAgreed() {
                return true;
            }
        });

        // Names are added in list order, so a dialog position matches the same index in
        // allPlatform.
        java.util.List<String> allPlatName = new ArrayList<String>(allPlatform.size());
        for (PlatformBean platform : allPlatform) {
            allPlatName.add(platform.getAppName());
        }

        new PlatformDialog(getIView(),
                allPlatName,
                new PlatformDialog.PlatformChooseCallback() {
                    @Override
                    public void onItemClick(int position, String name) {
                        PlatformHelper.setSelectedIndex(position);
                        if (mainPinInfo != null) {
                            PreferenceStore.getInstance(BaseApplication.getAppContext()).putString("mainPin", mainPinInfo);
                        }
                        loginSuccess();
                    }
                }
        ).builder().show();

    }

    /**
     * 查询登录用户是否是子账户
     */
    @Override
    public void queryMainUser(String pin) {
        // A missing result or a non-zero code hides progress and stops, so login never completes.
        // Type 0 marks a sub-account: mainPinInfo is recorded and authorization uses the main pin.
        // Any other type authorizes with the signed-in pin. Anchor info is requested in both
        // cases.
        LoginModel loginModel = new LoginModel();
        loginModel.queryMainUser(pin, new LoginModel.QueryInfoHint() {
            @Override
            public void successInfo(UserResult<UserPinBean> result) {
                if (result == null || result.getCode() != 0) {
                    getIView().hideProgeress();
                    ToastUtils.showShort("获取商家信息出错");
                    return;
                }
                if (result.getData().getType() == 0) {//子账户
                    mainPinInfo = result.getData().getMainPin() + "-" + result.getData().getPin();
                    platformPresenter.getVideoAuthNew(result.getData().getMainPin());
                    anchorPresenter.getAnchorInfo();
                } else {
                    platformPresenter.getVideoAuthNew(LoginHelper.getPin());
                    anchorPresenter.getAnchorInfo();
                }
            }

            @Override
            public void failInfo(String msg) {
                getIView().hideProgeress();
                ToastUtils.showShort("获取商家信息出错");
                if (msg != null) {
                    Logger2.logError("获取商家信息出错", msg);
                }
            }

        });
    }

    private void loginSuccess() {
        // The view can be detached by the time the last callback runs, so the call is skipped when
        // it is null.
        if (getIView() != null) {
            getIView().loginSuccess();
        }
    }
}
