/*
 * Runs a password login screen. The typed account and the MD5 hash of the trimmed password go to
 * the login helper, and the helper's callbacks decide what comes next. On success the presenter is
 * told. Some failures return a captcha picture, which is kept in verifyPicInfo and resent on the
 * next attempt or refresh. A reply code from -128 to -113 opens a risk verification page whose
 * return link is handled in onResume. One-key login and authorization broadcasts go to the
 * presenter, whose getVideoAuthSuccess or getVideoAuthFail saves the account for initView to
 * prefill and opens the main screen.
 */
package com.jd.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jd.galnoto.BaseApplication;
import com.jd.galnoto.R;
import com.jd.galnoto.model.WebViewParams;
import com.jd.galnoto.util.ToastHelper;
import com.jd.galnoto.util.DeviceIdUtil;
import com.jd.galnoto.util.LogUtil;
import com.jd.galnoto.util.ClickUtil;
import com.jd.galnoto.util.JdLoginManager;
import app.live.common.util.DialogUtil;
import app.ui.common.screen.window.ScreenUtil;
import com.jd.galnoto.util.TraceLog;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.util.NetworkUtil;
import com.jd.galnoto.h5.WebViewActivity;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.http.contract.LoginContract;
import app.base.BasePresenter;
import com.jd.galnoto.http.presenter.LoginPresenter;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.shortvideo.activity.MainControlActivity;

import jd.fenlevo_sdk.common.listener.OnLoginCallback;
import jd.fenlevo_sdk.common.listener.OnRefreshCheckCodeCallback;
import jd.fenlevo_sdk.model.FailResult;
import jd.fenlevo_sdk.model.JumpResult;
import jd.fenlevo_sdk.model.PicDataInfo;
import jd.fenlevo_sdk.util.MD5;

/**
 * Implements LoginContract.LoginView so the presenter can report back through getVideoAuthSuccess,
 * getVideoAuthFail and loginFail.
 */
public class LoginActivity extends NewBaseActivity implements LoginContract.LoginView {

    /**
     * Account input. initView prefills it from the saved "account" value, and it is saved again
     * after the presenter reports back.
     */
    @BindView(R.id.login_account_et)
    EditText login_account_et;

    /**
     * Password input. An empty value disables login_btn through passwordWatcher, and the eye
     * button switches its input type between hidden and visible.
     */
    @BindView(R.id.login_password_et)
    EditText login_password_et;

    @BindView(R.id.login_account_iv)
    ImageView login_account_iv;

    @BindView(R.id.login_password_iv)
    ImageView login_password_iv;

    @BindView(R.id.account_close_btn)
    Button account_close_btn;

    @BindView(R.id.password_close_btn)
    Button password_close_btn;

    @BindView(R.id.password_eye_btn)
    Button password_eye_btn;

    /**
     * Captcha row, made visible once a failed login returns picture data.
     */
    @BindView(R.id.verify_ll)
    LinearLayout verify_ll;

    @BindView(R.id.verify_et)
    EditText verify_et;

    @BindView(R.id.verify_iv)
    ImageView verify_iv;

    @BindView(R.id.forget_tv)
    TextView forget_tv;

    @BindView(R.id.version_tv)
    TextView version_tv;

    @BindView(R.id.login_btn)
    Button login_btn;

    @BindView(R.id.ly_login_onekey)
    LinearLayout lyLoginOnekey;

    @BindView(R.id.tv_privary_rule)
    TextView tvPrivaryRule;

    /**
     * Captcha state from the last failed login, or null when no picture was returned. Every
     * failure callback overwrites it, with null if that failure had no picture. Its auth code is
     * filled from verify_et before each login and each picture refresh.
     */
    private PicDataInfo verifyPicInfo;

    /**
     * Whether the password is shown in plain text. It starts hidden and flips on each eye-button
     * click.
     */
    private boolean passwordVisible = false;

    @Override
    protected BasePresenter loadPresenter() {
        // Delegates to createPresenter, so overriding that one method changes the presenter the
        // base activity gets.
        return createPresenter();
    }

    /**
     * 设置页面对应的布局id
     * @return 布局id
     */
    @Override
    protected int setLayoutId(){
        return R.layout.activity_login;
    }

    /**
     * 初始化页面View控件
     */
    @Override
    protected void initView() {
        login_account_et.setOnFocusChangeListener(focusListener);
        login_password_et.setOnFocusChangeListener(focusListener);

        login_account_et.addTextChangedListener(accountWatcher);
        login_password_et.addTextChangedListener(passwordWatcher);

        // Prefills the account saved by getVideoAuthSuccess or getVideoAuthFail and puts the caret
        // after its last character. An empty or missing value leaves the field blank.
        String account = BaseApplication.appComponents.getString("account");
        if(!TextUtils.isEmpty(account)) {
            login_account_et.setText(account);
            login_account_et.setSelection(account.length());
        }

        version_tv.setText("Version "+ DeviceIdUtil.getVersionName(this));

        // 从第10个字符起显示为可点击的隐私协议链接
        ForegroundColorSpan privaryRuleColor = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));
        // Both spans start at index 9 of the trimmed text. For a 20-character string, characters 9
        // through 19 (11 characters) are colored and clickable, while the first 9 stay plain.
        SpannableString privaryRuleStr = new SpannableString(tvPrivaryRule.getText().toString().trim());
        privaryRuleStr.setSpan(privaryRuleColor,9,privaryRuleStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privaryRuleStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The privacy page opens in the web view only when a network is available.
                // Otherwise a toast is shown and nothing opens.
                if(NetworkUtil.isNetworkAvailable(LoginActivity.this)) {
                    WebViewParams params = new WebViewParams();
                    params.setTitle("Acme隐私");
                    params.setUrl("https://live.acme.example/privacy.html");
                    WebViewActivity.start(LoginActivity.this,params);
                } else {
                    ToastHelper.showToast(LoginActivity.this,"请检查您的网络");
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Adds an underline to the link text; the color comes from the separate
                // ForegroundColorSpan.
                ds.setUnderlineText(true);
            }
        },9,privaryRuleStr.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivaryRule.setText(privaryRuleStr);
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the text
        // would only look like a link.
        tvPrivaryRule.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows the account clear button only while the account field holds at least one character.
     * The account never affects the login button.
     */
    private TextWatcher accountWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if("".equals(login_account_et.getText().toString())) {
                account_close_btn.setVisibility(View.INVISIBLE);
            } else {
                account_close_btn.setVisibility(View.VISIBLE);
            }
        }
    };

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The login button follows only whether the untrimmed password is empty. A password of
            // spaces enables it, and validateInput then rejects it after trimming.
            if("".equals(login_password_et.getText().toString())) {
                password_close_btn.setVisibility(View.INVISIBLE);
                login_btn.setEnabled(false);
            } else {
                password_close_btn.setVisibility(View.VISIBLE);
                login_btn.setEnabled(true);
            }
        }
    };

    /**
     * 初始化页面
     */
    @Override
    protected void initData() {
        // Listens for the authorization result broadcast. loginReceiver checks the same action
        // string again, and onDestroy removes the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.jd.wjloginclient.jdloginreceiver");
        // Registered with the app's local broadcasts: only the app's own InterfaceActivity reaches it.
        LocalBroadcastManager.getInstance(this).registerReceiver(loginReceiver,intentFilter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so they are already in place when the base
        // class's onCreate runs. Double-back exit is enabled after it.
        setSlideable(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        setCouldDoubleBackExit(true);
    }

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
        }
    };

    /**
     * Turns an authorization broadcast into a third-party login. A non-empty thirdToken extra goes
     * to the presenter's thirdLogin, while a missing or empty one shows a failure toast. Null
     * intents and other actions are ignored.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return ;
            }
            String action = intent.getAction();
            if("com.jd.wjloginclient.jdloginreceiver".equals(action)) {
                String thirdToken = intent.getStringExtra("thirdToken");
                if(!TextUtils.isEmpty(thirdToken)) {
                    ((LoginPresenter) mPresenter).thirdLogin(thirdToken);
                } else {
                    ToastHelper.showMessage(LoginActivity.this,"授权登录失败");
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData, so the receiver, which references this activity,
        // is not kept after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginReceiver);
    }

    /**
     * Single handler for every click view wired up by LoginActivity_ViewBinding; each branch is
     * chosen by view id.
     */
    @OnClick
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the background closes the keyboard.
            case R.id.content_prl:
                ScreenUtil.hideSoftInput(LoginActivity.this,login_account_et);
                break;
            case R.id.account_close_btn:
                login_account_et.setText("");
                login_account_et.requestFocus();
                ScreenUtil.showSoftInput(LoginActivity.this,login_account_et);

                break;
            case R.id.password_eye_btn:
                // Toggles between the visible-password and hidden-password input types and swaps
                // the eye icon to match.
                if(!passwordVisible) {
                    passwordVisible = true;
                    password_eye_btn.setBackgroundResource(R.drawable.login_open_eye);
                    login_password_et.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    passwordVisible = false;
                    password_eye_btn.setBackgroundResource(R.drawable.login_close_eye);
                    login_password_et.setInputType(InputType.TYPE_CLASS_TEXT |
                            InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the caret back after the last character once the input type changes, so
                // typing continues at the end of the password.
                Editable etext = login_password_et.getText();
                Selection.setSelection(etext,etext.length());
                break;
            case R.id.password_close_btn:
                login_password_et.setText("");
                login_password_et.requestFocus();
                ScreenUtil.showSoftInput(LoginActivity.this,login_password_et);
                break;
            case R.id.verify_iv:
                // Drops repeated taps that ClickUtil.isFastClick(200) flags. Without captcha state
                // from a failed login, there is no picture to refresh.
                if (ClickUtil.isFastClick(200)) {
                    return;
                }
                if(verifyPicInfo == null) {
                    return;
                }
                // A blank field is sent as the auth code "0"; otherwise the trimmed text is sent.
                // For example, "ab12 " refreshes with "ab12".
                String authCode = verify_et.getText().toString().trim();
                if(authCode == null || authCode.isEmpty()) {
                    verifyPicInfo.setAuthCode("0");
                }else {
                    verifyPicInfo.setAuthCode(authCode);
                }

                // Decodes the refreshed picture bytes straight into verify_iv. Failures and errors
                // are logged and shown as a toast with the raw result text.
                JdLoginManager.getLoginHelper().refreshImageCode(verifyPicInfo, new OnRefreshCheckCodeCallback() {
                    @Override
                    public void onSuccess(final PicDataInfo picInfo) {
                        LogUtil.debug(TAG, picInfo.toString());
                        byte[] authCodes = picInfo.getsPicData();
                        final Bitmap bImage = BitmapFactory.decodeByteArray(authCodes, 0, authCodes.length);
                        verify_iv.setImageBitmap(bImage);

                    }

                    @Override
                    public void onFail(FailResult failResult) {
                        LogUtil.e(TAG, failResult.toString());
                        ToastHelper.showToast(LoginActivity.this, failResult.toString());
                    }

                    @Override
                    public void onError(String error) {
                        LogUtil.e(TAG, error.toString());
                        ToastHelper.showToast(LoginActivity.this, error.toString());
                    }
                });


                break;
            case R.id.login_btn:
                doLogin();
                break;
            case R.id.forget_tv:
                // Password recovery is not offered here; the click only shows a fixed message.
                ToastHelper.showToast(LoginActivity.this,getResources().getString(R.string.forget_password_toast));
                break;
            // One-key login is handed to the presenter's jdLogin with no local checks.
            case R.id.ly_login_onekey:
                ((LoginPresenter) mPresenter).jdLogin();
                break;

            default:
        }
    }

    /**
     * Factory for the presenter used by loadPresenter. Every cast of mPresenter in this class
     * expects a LoginPresenter.
     */
    protected LoginPresenter createPresenter(){
        return new LoginPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 风控验证页通过livevideo://login回跳时，从uri中取出safe_token重新登录
        Intent intent = getIntent();
        Uri uri = intent.getData();

        if (uri != null) {
            String scheme = uri.getScheme();
            // Any scheme containing "livevideo" qualifies, which matches the return address built
            // in showRiskVerifyPage.
            if (scheme != null && scheme.indexOf("livevideo") != -1) {
                // Clearing the data before acting keeps a later onResume from replaying the same
                // return link and logging in twice.
                intent.setData(null);
                String safetoken = uri.getQueryParameter("safe_token");
                String status = uri.getQueryParameter("status");
                String action = uri.getQueryParameter("action");
                LogUtil.debug(TAG, "fengkong status=" + status + " action=" + action);
                // Only a non-empty safe_token triggers reLoginAfterFengkong; status and action are
                // only logged.
                if (!TextUtils.isEmpty(safetoken)) {
                    ((LoginPresenter) mPresenter).reLoginAfterFengkong(safetoken);
                }
            }

        }
    }

    /**
     * Runs a password login once validateInput and a network check pass.
     */
    private void doLogin() {

        if (validateInput()) {
            if(NetworkUtil.isNetworkAvailable(this)) {
                ScreenUtil.hideSoftInput(this,login_password_et);

                // Every callback below, and the outer catch, dismisses this loading dialog.
                com.hss01248.dialog.StyledDialog.buildLoading("正在登录...").show();

                // The body is invoked with run() directly, so the login request starts on the
                // current thread rather than a new one.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final String mUserName = login_account_et.getText().toString().trim();
                            // Both values are trimmed, so leading or trailing spaces in the
                            // password are never sent.
                            final String mPassword = login_password_et.getText().toString().trim();
                            // When a captcha is pending, the typed code is attached to it. With no
                            // pending captcha, null is passed on and no code is sent.
                            if (verifyPicInfo != null) {
                                String authCode = verify_et.getText().toString().trim();
                                verifyPicInfo.setAuthCode(authCode);
                            }


                            // Sends the account, MD5.encrypt32 of the trimmed password and the
                            // pending captcha state or null.
                            JdLoginManager.getLoginHelper().JDLoginWithPassword(mUserName, MD5.encrypt32(mPassword), verifyPicInfo, true, new OnLoginCallback() {
                                // Success closes the dialog and is forwarded to the presenter's
                                // onLoginSuccess.
                                @Override
                                public void onSuccess() {
                                    com.hss01248.dialog.StyledDialog.dismissLoading();

                                    ((LoginPresenter) mPresenter).onLoginSuccess();
                                }

                                @Override
                                public void onFail(FailResult failResult, PicDataInfo picDataInfo) {
                                    com.hss01248.dialog.StyledDialog.dismissLoading();

                                    try {
                                        // Replacing verifyPicInfo, even with null, means the next
                                        // attempt sends a captcha only if this failure supplied
                                        // one. A non-null picture is decoded and shown in the
                                        // now-visible captcha row.
                                        verifyPicInfo = picDataInfo;

                                        if (picDataInfo != null) {
                                            LogUtil.info(TAG, "Verify picture is not null..");
                                            verify_ll.setVisibility(View.VISIBLE);
                                            byte[] authCodes = verifyPicInfo.getsPicData();
                                            Bitmap bImage = BitmapFactory.decodeByteArray(authCodes, 0, authCodes.length);
                                            verify_iv.setImageBitmap(bImage);
                                        }

                                        // The server's message is logged with its reply code and
                                        // shown as an error toast.
                                        String reson = failResult.getMessage();
                                        LogUtil.info(TAG, "onFail reson:" + reson + " code:" + failResult.getReplyCode() + " with jumpResult null");
                                        ToastHelper.showIconToast(LoginActivity.this, reson, R.drawable.error_info_icon);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(FailResult failResult, JumpResult jumpResult, PicDataInfo picDataInfo) {
                                    com.hss01248.dialog.StyledDialog.dismissLoading();

                                    try {
                                        verifyPicInfo = picDataInfo;

                                        if (picDataInfo != null) {
                                            verify_ll.setVisibility(View.VISIBLE);
                                            byte[] authCodes = verifyPicInfo.getsPicData();
                                            Bitmap bImage = BitmapFactory.decodeByteArray(authCodes, 0, authCodes.length);
                                            verify_iv.setImageBitmap(bImage);
                                        }

                                        String reson = failResult.getMessage();
                                        LogUtil.info(TAG, "onFail reson:" + reson);

                                        // Reply codes -128 through -113 inclusive (16 values) call
                                        // for extra verification. For example, -120 opens the risk
                                        // page when both the jump URL and token are non-empty and
                                        // shows nothing if either is empty. A code of -112 or 0
                                        // just shows the message toast.
                                        if (failResult.getReplyCode() >= -128 && failResult.getReplyCode() <= -113) {
                                            if (!TextUtils.isEmpty(jumpResult.getUrl()) && !TextUtils.isEmpty(jumpResult.getToken())) {
                                                showRiskVerifyPage(failResult, jumpResult.getUrl(), jumpResult.getToken(), reson);

                                            }
                                        } else {
                                            ToastHelper.showIconToast(LoginActivity.this, reson, 0);

                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }

                                @Override
                                public void onError(String error) {
                                    // Network-level errors show a fixed error toast instead of the
                                    // raw error text.
                                    com.hss01248.dialog.StyledDialog.dismissLoading();

                                    ToastHelper.showIconToast(LoginActivity.this, "验证失败，网络请求错误", R.drawable.error_info_icon);
                                }
                            });

                        } catch (Exception e) {
                            // An exception while starting the request still closes the loading
                            // dialog, so the screen is not left blocked.
                            com.hss01248.dialog.StyledDialog.dismissLoading();
                            e.printStackTrace();
                        }
                    }
                };
                runnable.run();
            }else {
                // With no network, the login is not attempted and no dialog is shown.
                ToastHelper.showToast(this,getResources().getString(R.string.network_unavailable_error));
            }

        }
    }

    /**
     * Checks the account first and then the password, both after trimming. It shows a toast and
     * returns false for the first empty field, so only one message appears even when both are
     * empty.
     */
    public boolean validateInput() {
        boolean checkResult = true;

        if (TextUtils.isEmpty(login_account_et.getText().toString().trim())) {
            ToastHelper.showToast(this, "请输入用户名");
            checkResult = false;
            login_account_et.setFocusable(true);

        } else if (TextUtils.isEmpty(login_password_et.getText().toString().trim())) {
            ToastHelper.showToast(this, "请输入密码");
            checkResult = false;
            login_password_et.setFocusable(true);
        }

        return checkResult;
    }

    protected void showRiskVerifyPage(FailResult failResult, final String url, final String token, String message) {
        // Appends appid, token and a livevideo-scheme return address that onResume recognizes. For
        // url U, app id A and token T it yields U?appid=A&token=T&returnurl= followed by that
        // return address.
        final String newUrl = String.format("%1$s?appid=%2$s&token=%3$s&returnurl=livevideo://login", url, JdLoginManager.getClientInfo().getDwAppID(), token);

        // Confirming opens the built address in the web view; declining only closes the dialog. A
        // null or empty message falls back to a default risk notice.
        DialogUtil.showConfirmDialog(this, "登录认证页面"
                , (message == null || message.isEmpty()) ? "目前账号存在风险，需要登录短信验证页面" : message
                , "去验证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        WebViewParams params = new WebViewParams();
                        params.setUrl(newUrl);
                        WebViewActivity.start(LoginActivity.this,params);

                    }
                }
                , "不验证", null
        );

    }



    /**
     * 获取到登录用户信息
     * @param loginBean
     */
    @Override
    public void getVideoAuthSuccess(LoginBean loginBean) {

        // Binds the client id to the logged-in user's pin, then saves the typed account so
        // initView can prefill it next time.
        bindClientId(JdLoginManager.getLoginHelper().getPin());

        String account = login_account_et.getText().toString().trim();
        BaseApplication.appComponents.putString("account",account);

        // Login info is stored before the main screen starts, and finish takes this screen off the
        // back stack.
        LoginHelper.getInstance().setLoginInfo(loginBean);

        startActivity(MainControlActivity.class);
        finish();
    }

    /**
     * 获取到登录用户信息失败
     * @param failMsg
     */
    @Override
    public void getVideoAuthFail(String failMsg) {
        // Even when fetching user info fails, the main screen still opens. The stored login info
        // is cleared first and the account is saved.
        LoginHelper.getInstance().setLoginInfo((LoginBean) null);
        String account = login_account_et.getText().toString().trim();
        BaseApplication.appComponents.putString("account",account);
        startActivity(MainControlActivity.class);
        finish();
    }

    @Override
    public void loginSuccess() {
    }

    @Override
    public void loginFail(String msg) {
        // Failures reported by the presenter are traced under the LoginActivity tag and shown as
        // an error toast.
        TraceLog.print("LoginActivity",msg);
        ToastHelper.showIconToast(LoginActivity.this, msg, R.drawable.error_info_icon);
    }
}
