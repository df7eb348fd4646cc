/*
 * Drives sign-in for an Android screen through a login helper SDK, by password, by saved token, by
 * returning from a web verification page, or by handing off to an external client app, and reports
 * each outcome to an RxJava subscriber. Each public Observable factory stores its emitter in the
 * shared emitter field on subscribe, so only the latest subscription receives items. Items are
 * Boolean true when the whole flow is done, or Exception instances for failures, sent through
 * onNext so the stream never terminates in the shown code. A successful login runs
 * onLoginSucceeded, which stores session data, starts SDKs, then resolves the main account and
 * platform authorization before signalling completion.
 */
package app.login.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.jd.galnoto.R;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.galnoto.http.bean.UserResult;
import com.jd.galnoto.http.contract.AnchorContract;
import com.jd.galnoto.http.contract.LoginContract;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.http.model.LoginModel;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.bean.UserInfoBean;
import com.jd.galnoto.module.login.bean.UserPinBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.AnchorPresenter;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.module.login.widget.PlatformDialog;
import com.jd.galnoto.module.shortvideo.http.OtherInfoRepository;
import com.jd.verify.ShowCapCallback;
import com.jd.verify.Verify;
import com.jd.verify.VerifyPrivacyInfoProxy;
import com.jd.verify.model.IninVerifyInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.weltetia.app.mall.bundle.jdrhsdk.api.JDRiskHandleManager;
import com.weltetia.lib.operation.JdOMSdk;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.baseinfo.IBackForegroundCheck;
import com.weltetia.sdk.baseinfo.IPrivacyCheck;

import app.live.common.util.ClickUtils;
import app.live.common.util.DialogUtil;
import com.jd.galnoto.ui.base.AppInitializer;
import app.tools.common.util.SpUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import jd.fenlevo_sdk.common.listener.LoginFailProcessor;
import jd.fenlevo_sdk.common.listener.LoginWithTokenFailProcessor;
import jd.fenlevo_sdk.common.listener.OnCommonCallback;
import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.util.MD5;

import org.json.JSONObject;

/**
 * 调用JDLogin的各种方法，处理回调
 */
public class LoginPresenterImpl extends me.goldze.mvvmhabit.base.BaseModel implements LoginContract.LoginPresenter {
    public final String tag = LoginPresenterImpl.class.getSimpleName();
    public Activity activity;
    public String account;//用户名
    /**
     * Holds the MD5 hash set by loginWithPassword, never the raw password; requestCaptcha and
     * capCallback reuse it when they retry the login.
     */
    public String encryptedPassword;//密码
    /**
     * Set from the captcha request's failure result and passed back to the login call once the
     * verification SDK succeeds.
     */
    public String sessionId;
    /**
     * Only written in the main/sub-account branch of queryMainUser, as main pin, a hyphen, then
     * sub pin.
     */
    public String loginPin = null;
    /**
     * Created in onLoginSucceeded; the result hint in queryMainUser calls getVideoAuthNew on it,
     * and its callbacks decide when the login flow is reported done.
     */
    public PlatformPresenter platformPresenter;
    public AnchorPresenter anchorPresenter;
    /**
     * Shared by every flow; each Observable factory overwrites it on subscribe, so callbacks from
     * an earlier flow emit into the newest subscriber.
     */
    public ObservableEmitter<Object> emitter;
    public Verify verify;

    /**
     * Takes the Verify singleton, turns off its loading indicator and gives it device details read
     * from BaseInfo.
     */
    public LoginPresenterImpl(Activity activity) {
        this.activity = activity;
        verify = Verify.getInstance();
        verify.setLoading(false);
        verify.setPrivacyInfoProxy(new VerifyPrivacyInfoProxy() {
            @Override
            public String getPrivacyAndroidId() {
                return BaseInfo.getAndroidId();
            }

            @Override
            public String getPrivacyDeviceBrand() {
                return BaseInfo.getDeviceBrand();
            }

            @Override
            public String getPrivacyDeviceModel() {
                return BaseInfo.getDeviceModel();
            }

            @Override
            public String getPrivacyScreen() {
                // Height comes before width, so a 1920-high, 1080-wide screen gives "1920*1080".
                return BaseInfo.getScreenHeight() + "*" + BaseInfo.getScreenWidth();
            }

            @Override
            public String getPrivateOSRelease() {
                return BaseInfo.getAndroidVersion();
            }

            @Override
            public String getPrivacyLatitude() {
                return "";
            }

            @Override
            public String getPrivacyLongitude() {
                return "";
            }
        });
    }


    /**
     * Emits true, the completion signal; nothing is emitted when activity is null.
     */
    private void notifyDone() {
        if (activity != null) {
            emitter.onNext(true);
        }
    }

    /**
     * Zero entries finish without selecting anything, one entry is selected automatically, and two
     * or more open a chooser dialog whose pick is stored through PlatformHelper before finishing.
     */
    private void selectPlatform(final List<AppInfoBean> appInfos) {
        if (appInfos.size() == 0) {
            notifyDone();
        } else if (appInfos.size() == 1) {
            PlatformHelper.setSelected(appInfos.get(0));
            notifyDone();
        } else {
            // Before the dialog opens, BaseInfo is initialised with the application and given
            // privacy and foreground checks that always answer true.
            BaseInfo.init(MyBaseApplication.getInstance());

            BaseInfo.setPrivacyCheckUtil(new IPrivacyCheck() {
                @Override
                public boolean isUserAgreed() {
                    return true;
                }
            });

            BaseInfo.setBackForegroundCheckUtil(new IBackForegroundCheck() {

                @Override
                public boolean isAppForeground() {
                    return true;
                }
            });
            // Names are added in list order, so a dialog position maps straight to the same index
            // in appInfos; with three apps, position 2 selects appInfos.get(2).
            List<String> names = new ArrayList<String>(appInfos.size());
            for (AppInfoBean appInfo : appInfos) {
                names.add(appInfo.getAppName());
            }
            new PlatformDialog(activity, names, new PlatformDialog.PlatformChooseCallback() {

                @Override
                public void onItemClick(int position, String name) {
                    // A position outside the list selects nothing, yet the flow is still reported
                    // done.
                    if (appInfos.size() > position) {
                        PlatformHelper.setSelected(appInfos.get(position));
                    }
                    notifyDone();
                }
            }).builder().show();
        }
    }

    /**
     * Every failure branch of the login helper shows a toast or starts a verification step; only
     * onSuccess continues the login, and the error paths emit an Exception item.
     */
    public OnLoginCallback loginCallback = new OnLoginCallback(new LoginFailProcessor() {

        //登录失败回调
        // 尝试登录时账号或密码错误
        @Override
        public void accountNotExist(FailResult failResult) {

            ToastUtils.showShort("账号或密码错误");
        }

        @Override
        public void getBackPassword(FailResult failResult) {

            ToastUtils.showShort(activity.getResources().getString(R.string.forget_password_toast));
        }

        @Override
        public void onSendMsg(FailResult result) {
            // Both SMS verification branches go to the same dialog, built from the jump result's
            // URL and token.
            showVerifyDialog(result.getJumpResult().getUrl(), result.getJumpResult().getToken(), result.getMessage());
        }

        @Override
        public void onSendMsgWithoutDialog(FailResult result) {
            showVerifyDialog(result.getJumpResult().getUrl(), result.getJumpResult().getToken(), result.getMessage());
        }

        @Override
        public void onCommonHandler(FailResult result) {
            ToastUtils.showShort(result.getMessage());
        }

        @Override
        public void handle0x8(FailResult result) {
            ToastUtils.showShort(result.getMessage());
        }

        @Override
        public void handle0x64(FailResult result) {
            ToastUtils.showShort(result.getMessage());
        }

        @Override
        public void handle0x6a(FailResult result) {
            ToastUtils.showShort(result.getMessage());
        }

        @Override
        public void handleBetween0x77And0x7a(FailResult result) {
            ToastUtils.showShort(result.getMessage());
            // Opens the web view activity through an implicit intent with the jump URL wrapped in
            // an AppToH5Bean; CLEAR_TOP with SINGLE_TOP reuses an existing instance instead of
            // stacking a new one.
            AppToH5Bean bean = new AppToH5Bean();
            bean.setUrl(result.getJumpResult().getUrl());
            Intent intent = new Intent();
            intent.setAction("com.jd.galnoto.WebViewActivity");
            intent.putExtra("data", bean);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (null != activity)
                activity.startActivity(intent);
        }

        @Override
        public void handleBetween0x7bAnd0x7e(FailResult result) {
            ToastUtils.showShort(result.getMessage());
        }

    }) {
        @Override
        public void beforeHandleResult() {
            // Emits a failure item to the subscriber before the result is handled.
            emitter.onNext(new Exception());
        }

        @Override
        public void onSuccess() {
            onLoginSucceeded();
        }

        // Emits a failure item, then shows the ErrorResult's toString text.
        @Override
        public void onError(ErrorResult errorResult) {
            emitter.onNext(new Exception());
            String errorMsg = errorResult.toString();
            ToastUtils.showShort(errorMsg);
        }
    };

    /**
     * Receives the verification SDK outcome started by requestCaptcha; success retries the
     * password login with the stored session id and the verify token, an invalid session id
     * restarts requestCaptcha, and every other branch emits a failure item.
     */
    public ShowCapCallback capCallback = new ShowCapCallback() {
        @Override
        public void onSuccess(IninVerifyInfo verifyInfo) {
            // Uses account and encryptedPassword saved by loginWithPassword, so this retry only
            // makes sense after that method has run.
            ClientUtils.getFenleVoHelper().JDLoginWithPasswordNew(account, encryptedPassword, sessionId, verifyInfo.getVt(), loginCallback);
        }

        @Override
        public void onFail(String errorMessage) {
            emitter.onNext(new Exception());
            ToastUtils.showShort("验证身份失败");
        }

        @Override
        public void onSSLError() {
            emitter.onNext(new Exception());
        }

        @Override
        public void invalidSessiongId() {
            // Fetches a new session id, which can start the verification SDK again and lead back
            // into this callback.
            requestCaptcha();
        }

        //验证失败
        @Override
        public void loadFail() {
            emitter.onNext(new Exception());
            ToastUtils.showShort("验证身份失败");
        }

        @Override
        public void showButton(int type) {
            emitter.onNext(new Exception());
        }

        @Override
        public void showCap() {
            emitter.onNext(new Exception());
        }
    };

    //=====================================================使用密码登录start===================================================

    public Observable<Object> loginWithPasswordObservable(final String userName, final String password) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                emitter = observableEmitter;
                loginWithPassword(userName, password);
            }
        });

    }

    /**
     * 使用用户名、密码登录
     *
     * @param accountParam  用户名
     * @param passwordParam 密码
     */
    private void loginWithPassword(String accountParam, String passwordParam) {
        // A fast repeat click returns before anything is emitted, so that subscriber receives no
        // item.
        if (ClickUtils.isFastClick()) {
            return;
        }
        // When NetworkUtils.isConnected() is false, the network-unavailable message is emitted and no login is tried.
        if (!NetworkUtils.isConnected()) {
            emitter.onNext(new Exception(MyBaseApplication.getInstance().getResources().getString(R.string.network_unavailable_error)));
            return;
        }
        //保存用户名、密码,以便回调时使用
        this.account = accountParam;
        // Only the 32-character MD5 hash of the password is kept for the login calls.
        this.encryptedPassword = MD5.encrypt32(passwordParam);
        //缓存用户名
        SpUtils.getInstance().putString("account", accountParam);
        //获取验证中心参数
        requestCaptcha();
    }

    //获取验证中心参数
    private void requestCaptcha() {
        JSONObject object = new JSONObject();
        try {
            object.put("loginName", account);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ClientUtils.getFenleVoHelper().getCaptchaSid(4,
                object, new OnCommonCallback() {
                    @Override
                    public void onSuccess() {
                        // No verification was required, so the login goes ahead with both
                        // verification arguments left blank.
                        ClientUtils.getFenleVoHelper().JDLoginWithPasswordNew(account, encryptedPassword, "", "", loginCallback);
                    }

                    @Override
                    public void onError(ErrorResult errorResult) {
                        emitter.onNext(new Exception());
                        // Falls back to a generic message when the error message is null.
                        ToastUtils.showShort(errorResult.getErrorMsg() != null ? errorResult.getErrorMsg() : "矮油，程序出错了！");
                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        // A non-empty id starts the verification SDK, whose result arrives in
                        // capCallback. With an empty id a failure item is emitted and the server
                        // message is shown.
                        sessionId = failResult.getStrVal();//返回string类型的验证中心参数
                        if (TextUtils.isEmpty(sessionId)) {
                            emitter.onNext(new Exception());
                            ToastUtils.showShort(failResult.getMessage());
                        } else {
                            verify.init(sessionId, activity, "", account, capCallback);// 初始化验证SDK
                        }
                    }
                });
    }

    public void showVerifyDialog(String url, String token, String msg) {
        String finalUrl = String.format("%1$s?appid=%2$s&token=%3$s&returnurl=livevideo://login", url, ClientUtils.getClientInfo().getDwAppID(), token);
        String message;
        // A null or empty server message is replaced by a default risk warning.
        if (msg == null || msg.isEmpty()) {
            message = "目前账号存在风险，需要登录短信验证页面";
        } else {
            message = msg;
        }
        // Without an activity no dialog is shown and no item is emitted.
        if (activity == null) {
            return;
        }
        // The confirm button opens the verification page in the web view activity; the cancel
        // button has no listener and only closes the dialog.
        DialogUtil.showDialog(activity, "登录认证页面", message, "去验证", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl(finalUrl);
                Intent intent = new Intent();
                intent.setAction("com.jd.galnoto.WebViewActivity");
                intent.putExtra("data", bean);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (null != activity)
                    activity.startActivity(intent);
            }
        }, "不验证", null);
    }

    /**
     * Order matters: A2 and pin are copied into UserInfo first because the operation SDK's user id
     * is read back from UserInfo.
     */
    public void onLoginSucceeded() {
        UserInfo.getInstance().setA2(ClientUtils.getFenleVoHelper().getA2());
        UserInfo.getInstance().setPinId(ClientUtils.getFenleVoHelper().getPin());

        //App初始化工作
        AppInitializer initializer = new AppInitializer();
        initializer.initSdks();

        // 风控：登录成功，上报
        JDRiskHandleManager.getInstance().onLoginSuccess("");

        // jdOmSdk：设置UserId
        JdOMSdk.getConfig().updateUserId(UserInfo.getInstance().getPinId());

        // Runs on its own; its result only updates the stored vender id and does not affect
        // completion.
        loadVenderId();

        //登录成功获取主账号
        queryMainUser(LoginHelper.getPin());

        //获取京价播权限和主播信息
        platformPresenter = new PlatformPresenter(new PlatformContract.View() {
            @Override
            public void getVideoAuthSuccess(LoginBean authCheckInfoResult) {
                LoginHelper.getInstance().setLoginInfo(authCheckInfoResult);
                selectPlatform(authCheckInfoResult.getAppInfo());
            }

            @Override
            public void getVideoAuthFail(String errorMsg) {
                // On failure the subscriber first gets an Exception and then the true completion
                // item from notifyDone.
                if (null != activity) emitter.onNext(new Exception());
                LoginHelper.getInstance().setLoginInfo(null);
                notifyDone();
            }
        });
        anchorPresenter = new AnchorPresenter(new AnchorContract.View() {
            @Override
            public void getAnchorInfoSuccess(UserInfoBean userInfo) {
                // Anchor info is stored only when none is saved yet, so an existing value is never
                // replaced.
                if (LoginHelper.getUserInfo() == null) {
                    LoginHelper.setUserInfo(userInfo);
                }
            }

            @Override
            public void getAnchorInfoFail(String errorMsg) {

            }
        });
    }

    // 获取VenderId
    private void loadVenderId() {
        // 查询主播venderId
        OtherInfoRepository.queryVenderIdByPin(new OtherInfoRepository.HttpResult() {
            @Override
            public void onError(String error) {
                UserInfo.getInstance().setVenderId(-1);
            }

            @Override
            public void onFinish(JSONObject args) {
                try {
                    Object venderId = args.get("data");
                    // Only an Integer payload is stored; any other type, such as a String or a
                    // Long, or a thrown exception while reading, stores -1 instead.
                    if (venderId instanceof Integer) {
                        LoginHelper.getInstance().setVenderId((Integer) venderId);
                    } else {
                        LoginHelper.getInstance().setVenderId(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LoginHelper.getInstance().setVenderId(-1);
                }
            }
        });
    }

    @Override
    public void queryMainUser(final String pin) {
        LoginModel.QueryInfoHint hint = new LoginModel.QueryInfoHint() {

            @Override
            public void successInfo(UserResult<UserPinBean> result) {
                // A null result or a non-zero code goes on as a failed lookup does.
                if (null == result || result.getCode() != 0) {
                    failInfo(null);
                    return;
                }
                // Type 0 marks a main/sub pair: with main pin m1 and pin s1, preferences map s1 to
                // m1, loginPin becomes "m1-s1" and authorization uses m1.
                if (result.getData().getType() == 0) {//主子账号
                    //存储主子账号关系
                    SpUtils.forFile(SpUtils.DEFAULT_FILE).putString(result.getData().getPin(), result.getData().getMainPin());
                    loginPin = result.getData().getMainPin() + "-" + result.getData().getPin();
                    platformPresenter.getVideoAuthNew(result.getData().getMainPin());
                    anchorPresenter.getAnchorInfo();
                } else {
                    // Any other type drops a stored mapping for this pin and authorizes with the
                    // helper's own pin.
                    SpUtils.forFile(SpUtils.DEFAULT_FILE).remove("" + result.getData().getPin());
                    platformPresenter.getVideoAuthNew(LoginHelper.getPin());
                    anchorPresenter.getAnchorInfo();
                }
            }

            @Override
            public void failInfo(String failMsg) {
                // A null message, as passed by successInfo, skips the debug log.
                if (null != failMsg) {
                    LogUtils.d("获取商家信息出错", failMsg);
                }
                platformPresenter.getVideoAuthNew(LoginHelper.getPin());
                anchorPresenter.getAnchorInfo();
            }
        };
        LoginModel loginModel = new LoginModel();
        loginModel.queryMainUser(pin, hint);
    }

    /**
     * Subscribing completes a login after the web verification page returns with the given URL.
     */
    public Observable<Object> backToAppObservable(final String url) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                emitter = observableEmitter;
                backToApp(url);
            }
        });

    }

    //=====================================================使用密码登录end=====================================================

    //=====================================================检查本地是否保存i已登录用户信息start====================================

    public Observable<Object> loginWithTokenObservable(final String token) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                emitter = observableEmitter;
                loginWithToken2(token);
            }
        });
    }

    /**
     * Frees the Verify instance taken in the constructor.
     */
    public void releaseVerify() {
        if (null != verify) {
            verify.free();
        }
    }

    private void backToApp(String url) {
        // Success goes through onLoginSucceeded; error and failure show the message and emit it as
        // an Exception.
        ClientUtils.getFenleVoHelper().h5BackToApp(url, new OnCommonCallback() {
            @Override
            public void onSuccess() {
                onLoginSucceeded();
            }

            @Override
            public void onError(ErrorResult errorResult) {
                ToastUtils.showShort(errorResult.getErrorMsg());

                emitter.onNext(new Exception(errorResult.getErrorMsg()));
            }

            @Override
            public void onFail(FailResult failResult) {
                ToastUtils.showShort(failResult.getMessage());
                emitter.onNext(new Exception(failResult.getMessage()));
            }
        });
    }

    //使用skey登录
    private void loginWithToken2(final String skey) {
        // The token-specific fail processor shows a toast and emits a failure for common failures,
        // but for SMS verification only opens the dialog and emits nothing.
        ClientUtils.getFenleVoHelper().loginWithToken(skey, new OnCommonCallback(new LoginWithTokenFailProcessor() {
            @Override
            public void onCommonHandler(FailResult failResult) {
                ToastUtils.showShort(failResult.getMessage());
                emitter.onNext(new Exception(failResult.getMessage()));
            }

            @Override
            public void onSendMsg(FailResult result) {
                showVerifyDialog(result.getJumpResult().getUrl(), result.getJumpResult().getToken(), result.getMessage());
            }
        }) {
            @Override
            public void onSuccess() {
                onLoginSucceeded();
            }

            // 出现异常进入该回调
            @Override
            public void onError(ErrorResult errorResult) {
                String errorMsg = "doThirdLogin.errorResult=" + errorResult.getErrorMsg();
                ToastUtils.showShort(errorResult.getErrorMsg());
                emitter.onNext(new Exception(errorResult.getErrorMsg()));
            }

            // 出现异常进入该回调
            @Override
            public void onFail(FailResult failResult) {
                String errorMsg = "doThirdLogin.failResult=" + failResult.getMessage();
                ToastUtils.showShort(failResult.getMessage());
                emitter.onNext(new Exception(failResult.getMessage()));
            }

        });
    }

    /**
     * Subscribing hands login over to the external client app; completion is reported only through
     * the error and failure branches.
     */
    public Observable<Object> openJdAppObservable() {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> observableEmitter) throws Exception {
                emitter = observableEmitter;

                openJdApp();
            }
        });
    }

    /**
     * 授权登录
     */
    private void openJdApp() {
        // 判断是否安装京东客户端
        if (!ClientUtils.getFenleVoHelper().isJDAppInstalled()) {
            ToastUtils.showShort("抱歉，您尚未安装京东APP");
            return;
        }

        if (!ClientUtils.getFenleVoHelper().isJDAppSupportAPI()) {
            ToastUtils.showShort("抱歉，您安装的京东商城版本过低，请更新京东商城APP");
            return;
        }

        // Passes the application context and a fixed deep-link string to the helper.
        ClientUtils.getFenleVoHelper().openJDApp(MyBaseApplication.getInstance(), "jdLogin.openApp.jdMobile://virtual?action=thirdPartyLogin",
                new OnCommonCallback() {

                    @Override
                    public void onError(ErrorResult errorResult) {
                        String errorMsg = "errorResult-----jdLogin=" + errorResult.getErrorMsg();
                        // Failure items are emitted only while an activity is attached.
                        if (null != activity) {
                            ToastUtils.showShort(errorResult.getErrorMsg());
                            emitter.onNext(new Exception(errorResult.getErrorMsg()));
                        }
                    }

                    //授权失败
                    @Override
                    public void onFail(FailResult failResult) {
                        String errorMsg = "授权登录失败-----" + failResult.getMessage();
                        if (null != activity) {
                            ToastUtils.showShort(failResult.getMessage());
                            emitter.onNext(new Exception(failResult.getMessage()));
                        }
                    }

                    @Override
                    public void onSuccess() {

                    }
                });
    }
}
