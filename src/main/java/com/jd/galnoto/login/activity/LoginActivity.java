/*
 * Runs the login screen, which offers three sign-in routes: account and password, a one-key login
 * delegated to the presenter, and a token delivered by a local broadcast, with a relogin driven by
 * a deep-link token on resume. initView wires the widgets, and two text watchers keep the clear
 * buttons, field titles and login button enabled state in step with the inputs. Both the password
 * and one-key routes are blocked until the privacy checkbox image is toggled on. initData
 * registers the broadcast receiver and, until privacy consent is stored, shows a two-stage consent
 * dialog. The presenter reports back through loginSuccess or loginFail.
 */
package com.jd.galnoto.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.LoginContract;
import com.jd.galnoto.module.login.bean.AppToH5Bean;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.presenter.LoginPresenter;
import app.util.DisplayUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.ui.YinsiActivity;
import com.jd.galnoto.ui.base.AppInitializer;
import com.jd.galnoto.util.FileUtils;
import com.jd.galnoto.widget.PrivacyDialog;
import com.jd.galnoto.widget.PrivacyDialog2;
import com.jd.livecommon.base.BaseApplication;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.livecommon.util.AppExitManager;
import com.jd.livecommon.util.Logger2;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.livecommon.widget.NewCustomDialog;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.weltetia.app.mall.bundle.config.RemoteConfig;

/**
 * Acts as both the click handler for every interactive widget and the LoginContract view that
 * LoginPresenter calls back with the login result.
 */
public class LoginActivity extends NewBaseActivity<LoginPresenter> implements View.OnClickListener, LoginContract.LoginView {
    EditText login_account_et;
    EditText login_password_et;
    TextView count_text_title;

    TextView password_text_title;
    Button account_close_btn;
    Button password_close_btn;
    Button password_eye_btn;
    Button login_btn;
    RelativeLayout lyLoginOnekey;
    /**
     * Has no checked property of its own: its tag holds the drawable id currently shown, and that
     * id is the checked state read by the login paths.
     */
    ImageView privacy_cb;
    TextView forget_tv;

    TextView tvPrivaryRule;
    View login_logo;

    /**
     * Tracks which input type the password field has, so the eye button can flip between visible
     * and hidden text.
     */
    private boolean isPasswdVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marks the start of activity creation for the StartUpTrace performance recorder before
        // any setup work runs.
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.login.activity.LoginActivity");
        setSlideable(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        setCouldDoubleBackExit(true);
        // Attached after super.onCreate, so the content view it looks up exists and receives the
        // layout listener.
        listenKeyboardVisible();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // setSystemUiVisibility replaces the decor view's whole flag set with these two flags:
        // content is laid out behind the status bar, and the status bar uses dark icons for a
        // light background.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decorView.setSystemUiVisibility(option);
    }

    @Override
    protected void initView() {
        login_account_et = findViewById(R.id.login_account_et);
        login_password_et = findViewById(R.id.login_password_et);
        count_text_title = findViewById(R.id.count_text_title);
        password_text_title = findViewById(R.id.password_text_title);
        account_close_btn = findViewById(R.id.account_close_btn);
        password_close_btn = findViewById(R.id.password_close_btn);
        password_eye_btn = findViewById(R.id.password_eye_btn);
        forget_tv = findViewById(R.id.forget_tv);
        login_btn = findViewById(R.id.login_btn);
        privacy_cb = findViewById(R.id.privacy_cb);
        login_btn.setClickable(true);

        lyLoginOnekey = findViewById(R.id.ly_login_onekey);
        tvPrivaryRule = findViewById(R.id.tv_privary_rule);
        login_logo = findViewById(R.id.login_logo);

        findViewById(R.id.content_prl).setOnClickListener(this);
        account_close_btn.setOnClickListener(this);
        password_close_btn.setOnClickListener(this);
        password_eye_btn.setOnClickListener(this);
        forget_tv.setOnClickListener(this);
        forget_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login_btn.setOnClickListener(this);
        lyLoginOnekey.setOnClickListener(this);
        privacy_cb.setOnClickListener(this);
        privacy_cb.setBackgroundResource(R.drawable.icon_non_chenked);
        // Seeds the unchecked state, so the user must tap the checkbox at least once before either
        // login button does anything.
        privacy_cb.setTag(R.drawable.icon_non_chenked);

        // The watchers are attached before the saved account is restored below, so that setText
        // fires them and the account clear button and title become visible for the prefilled text.
        login_account_et.addTextChangedListener(accountTextChangeEvent);
        login_password_et.addTextChangedListener(passwordTextChangeEvent);

        // Prefills the last stored account and puts the cursor at its end; an empty or missing
        // value leaves the field blank.
        String account = PreferenceStore.getInstance(BaseApplication.getAppContext()).getString("account");
        if (!TextUtils.isEmpty(account)) {
            login_account_et.setText(account);
            login_account_et.setSelection(account.length());
        }

        // The first seven characters of the trimmed rule text stay plain; from index 7 to the end
        // the text becomes a tappable link styled by the stylecolor_F2270C appearance.
        SpannableString spannableString = new SpannableString(tvPrivaryRule.getText().toString().trim());
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Without a network connection a short toast is shown and the privacy page is not
                // opened.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("请检查您的网络");
                    return;
                }
                AppToH5Bean h5 = new AppToH5Bean();
                h5.setTitle("示例视频隐私");
                h5.setUrl("https://live.example/privacy.html");
                YinsiActivity.startActivity(LoginActivity.this, h5);
            }

            /**
             * 重写updateDrawState方法, 可以更改链接样式
             */
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        //设置点击事件
        spannableString.setSpan(clickableSpan, 7, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置链接部分的样式
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.stylecolor_F2270C), 7, spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrivaryRule.setText(spannableString);
        // A ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvPrivaryRule.setMovementMethod(LinkMovementMethod.getInstance());

        //设置登录按钮是否可点击
        enableLoginBtn();
    }

    /**
     * when keyboard display,hide logo
     */
    private void listenKeyboardVisible() {
        // Infers the soft keyboard from layout changes, since the platform offers no direct
        // visibility callback.
        final View content = findViewById(android.R.id.content);
        final View activityRoot = getWindow().getDecorView();
        if (activityRoot == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect r = new Rect();
            // 100 dp converted to pixels; any height loss smaller than this, such as a status bar,
            // is not treated as a keyboard.
            private final int visibleThreshold = Math.round(DisplayUtils.dip2px(LoginActivity.this, 100));

            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                activityRoot.getWindowVisibleDisplayFrame(r);
                //check whether the soft keyboard is shown
                final int heightDiff = activityRoot.getRootView().getHeight() - r.height();
                // Example: a 2000 px root view with a 1200 px visible frame gives a difference of
                // 800, which is above a threshold of, say, 300 px, so the logo is hidden to make
                // room.
                boolean isKeyboardShown = heightDiff > visibleThreshold;
                if (isKeyboardShown) {
                    //hide logo
                    login_logo.setVisibility(View.GONE);
                } else {
                    //show logo
                    login_logo.setVisibility(View.VISIBLE);
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    @Override
    protected void initData() {
        IntentFilter ie = new IntentFilter();
        // Must match the action tested in myReceiver.onReceive; the receiver is unregistered in
        // onDestroy.
        ie.addAction("com.jd.wjloginclient.jdloginreceiver");
        // Registered with the app's local broadcasts: only the app's own InterfaceActivity reaches it.
        LocalBroadcastManager.getInstance(this).registerReceiver(myReceiver, ie);

        // A missing preference counts as not agreed, so the consent dialog appears on first launch
        // and keeps appearing until one of the OK buttons stores true.
        boolean privacyAgreed = PreferenceStore.getInstance(BaseApplication.getAppContext()).getBoolean("privacyIsAgree");
        if (!privacyAgreed) {
            PrivacyDialog dialog = new PrivacyDialog(LoginActivity.this);
            dialog.setOnButtonClickListener(new PrivacyDialog.PrivacyDialogClickListener() {
                @Override
                public void okButtonClick() {
                    PreferenceStore.getInstance(BaseApplication.getAppContext()).putBoolean("privacyIsAgree", true);
                }

                @Override
                public void cancelButtonClick() {
                    // Declining the first dialog opens a second one; only declining that second
                    // dialog as well exits the whole app.
                    dialog.dismiss();
                    new PrivacyDialog2(LoginActivity.this, new PrivacyDialog2.PrivacyDialog2ClickListener() {
                        @Override
                        public void okButtonClick() {
                            PreferenceStore.getInstance(BaseApplication.getAppContext()).putBoolean("privacyIsAgree", true);
                        }

                        @Override
                        public void cancelButtonClick() {
                            AppExitManager.getInstance().exitApp();
                        }
                    }).show();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, so the receiver does not outlive this activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(myReceiver);
    }

    @Override
    public void onClick(View v) {
        // Tapping the background container dismisses the keyboard.
        if (v.getId() == R.id.content_prl) {
            //hide input
            DisplayUtils.hideKeyboard(this, login_account_et);
        } else if (v.getId() == R.id.forget_tv) {
            //show dialog
            new NewCustomDialog(this, "", getResources().getString(R.string.forget_password_toast), "",
                    true, "确定", new NewCustomDialog.DialogCallback() {
                @Override
                public void positiveCallback() {

                }

                @Override
                public void negativeCallback() {

                }

                @Override
                public void signalCallback() {

                }
            }).showDialog();
        } else if (v.getId() == R.id.account_close_btn) {
            //empty account input
            login_account_et.setText("");
            // After clearing, focus and the keyboard return to the emptied field so the user can
            // type again at once.
            login_account_et.requestFocus();
            DisplayUtils.showKeyboard(this, login_account_et);
        } else if (v.getId() == R.id.password_close_btn) {
            //empty password input
            login_password_et.setText("");
            login_password_et.requestFocus();
            DisplayUtils.showKeyboard(this, login_password_et);
        } else if (v.getId() == R.id.login_btn) {
            // Compares the tag against the checked drawable id; the tag is set in initView before
            // any click, so the int cast has a value.
            if ((int) privacy_cb.getTag() != R.drawable.icon_check_box) {
                ToastUtils.showShort("请先勾选同意下方的《示例视频隐私政策》");
                return;
            }

            //click login button, disable click
            login_btn.setClickable(false);
            // The button is locked before doLogin runs, so the lock also applies when checkInput
            // rejects the input, and it lasts one second, blocking repeated taps from sending
            // duplicate requests.
            doLogin();

            //1 second set back
            new Handler().postDelayed(new Runnable() {
                // Skips re-enabling when the activity is already finishing, for example after
                // loginSuccess called finish within the second.
                public void run() {
                    if (LoginActivity.this == null || LoginActivity.this.isFinishing()) {
                        return;
                    }
                    login_btn.setClickable(true);
                }
            }, 1000);
        } else if (v.getId() == R.id.password_eye_btn) {
            // The input type decides whether characters are masked; changing it resets the cursor,
            // which is why the selection is moved to the end afterwards.
            if (!isPasswdVisible) {//如果选中，显示密码
                isPasswdVisible = true;
                password_eye_btn.setBackgroundResource(R.drawable.login_open_eye);
                //set to text input type
                login_password_et.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                isPasswdVisible = false;
                password_eye_btn.setBackgroundResource(R.drawable.login_close_eye);
                //set to text input type with hidden
                login_password_et.setInputType(
                        InputType.TYPE_CLASS_TEXT |
                                InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }

            //set cursor position to end
            Editable etable = login_password_et.getText();
            Selection.setSelection(etable, etable.length());
        } else if (v.getId() == R.id.ly_login_onekey) {
            if ((int) privacy_cb.getTag() != R.drawable.icon_check_box) {
                ToastUtils.showShort("请先勾选同意《示例视频隐私政策》");
                return;
            }
            // One-key login is handed to the presenter without reading either text field; only the
            // privacy check applies.
            mPresenter.jdLogin();
        } else if (v.getId() == R.id.privacy_cb) {
            // Toggles the checkbox by swapping the drawable and the tag together, keeping the
            // image and the state read elsewhere in agreement.
            if ((int) privacy_cb.getTag() == R.drawable.icon_check_box) {
                privacy_cb.setBackgroundResource(R.drawable.icon_non_chenked);
                privacy_cb.setTag(R.drawable.icon_non_chenked);
            } else {
                privacy_cb.setBackgroundResource(R.drawable.icon_check_box);
                privacy_cb.setTag(R.drawable.icon_check_box);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handles a deep link that brought the user back here carrying a safe_token query
        // parameter.
        Uri uri = getIntent().getData();
        if (uri != null) {
            // Clearing the data means a later onResume with the same intent does not repeat the
            // relogin.
            getIntent().setData(null);
            String scheme = uri.getScheme();
            // Any scheme containing "livevideo" as a substring is accepted; a URI with no scheme
            // is ignored.
            if (scheme != null && scheme.indexOf("livevideo") != -1) {
                String safeToken = uri.getQueryParameter("safe_token");
                uri.getQueryParameter("status");
                uri.getQueryParameter("action");
                // An absent or empty token leaves the screen as it is, with no relogin attempt.
                if (!TextUtils.isEmpty(safeToken)) {
                    mPresenter.reLoginAfterFengkong(safeToken);
                }
            }
        }
    }

    /**
     * Shows the account clear button and its title only while the field holds text, then
     * recomputes the login button state.
     */
    private TextWatcher accountTextChangeEvent = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                //show clear account input button
                account_close_btn.setVisibility(View.VISIBLE);
                count_text_title.setVisibility(View.VISIBLE);
            } else {
                //hide clear account input button
                account_close_btn.setVisibility(View.INVISIBLE);
                count_text_title.setVisibility(View.INVISIBLE);
            }
            enableLoginBtn();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Mirrors the account watcher for the password field and its clear button and title.
     */
    private TextWatcher passwordTextChangeEvent = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s != null && !TextUtils.isEmpty(s.toString())) {
                //show clear password input button
                password_close_btn.setVisibility(View.VISIBLE);
                password_text_title.setVisibility(View.VISIBLE);
            } else {
                //hide clear password input button
                password_close_btn.setVisibility(View.INVISIBLE);
                password_text_title.setVisibility(View.INVISIBLE);
            }
            enableLoginBtn();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher codeTextChangeEvent = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            enableLoginBtn();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Starts from the disabled state and enables the button only when both trimmed fields are
     * non-empty; for example, an account of only spaces keeps the button disabled with the faded
     * red text.
     */
    private void enableLoginBtn() {
        String account = login_account_et.getText().toString().trim();
        String password = login_password_et.getText().toString().trim();

        login_btn.setEnabled(false);
        login_btn.setTextColor(getResources().getColor(R.color.jd_red_50));
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        //set button enabled
        login_btn.setEnabled(true);
        login_btn.setTextColor(getResources().getColor(R.color.jd_red));
    }

    /**
     * Validates first, then hides the keyboard and passes the trimmed credentials to the
     * presenter, which answers through loginSuccess or loginFail.
     */
    private void doLogin() {
        if (!checkInput()) {
            return;
        }

        //hide keyboard after login
        DisplayUtils.hideKeyboard(this, login_password_et);

        String account = login_account_et.getText().toString().trim();
        String password = login_password_et.getText().toString().trim();

        //login
        mPresenter.doLogin(account, password);
    }

    /**
     * Checks the username before the password and stops at the first empty one, so with both empty
     * only the username prompt is shown; values are trimmed, so whitespace-only input counts as
     * empty.
     */
    public boolean checkInput() {
        String username = login_account_et.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showShort("请输入用户名");
            login_account_et.setFocusable(true);
            return false;
        }

        String password = login_password_et.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            login_password_et.setFocusable(true);
            return false;
        }
        return true;
    }

    /**
     * Called by the presenter after a successful login: other SDKs are initialised only now, and
     * RemoteConfig is given the user's pin and refreshed before the main screen opens.
     */
    @Override
    public void loginSuccess() {
        //初始化其他组件
        new AppInitializer().initSdks();
        RemoteConfig.getInstance().setPin(UserInfo.getInstance().getPinId());
        RemoteConfig.getInstance().refresh();
        Intent intent = new Intent();
        intent.setAction("com.jd.galnoto.MainActivity");
        // The main screen is started by its intent action rather than its class, and this activity
        // is finished so Back does not return to login.
        startActivity(intent);
        finish();
        // Called after finish so the fade animations apply to leaving this screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
    }

    @Override
    public void loginFail(String errorMsg) {
        // The error text is logged and shown in a custom toast with an error icon, then the stored
        // login info is reset to null so no stale session remains.
        Logger2.log("LoginActivity", errorMsg);
        FileUtils.showCustomToast(this, errorMsg, R.drawable.error_info_icon);
        LoginHelper.getInstance().setLoginInfo(null);
    }

    /**
     * Receives the token-based login result: a non-empty thirdToken is passed to the presenter's
     * thirdLogin, while a missing or empty token only shows an authorisation-failed toast.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "com.jd.wjloginclient.jdloginreceiver".equals(intent.getAction())) {
                String thirdToken = intent.getStringExtra("thirdToken");
                if (!TextUtils.isEmpty(thirdToken)) {
                    mPresenter.thirdLogin(thirdToken);
                } else {
                    ToastUtils.showShort("授权登录失败");
                }
            }
        }
    };

    @Override
    protected LoginPresenter loadPresenter() {
        // Supplies the presenter that NewBaseActivity exposes as mPresenter, used by every login
        // route here.
        return new LoginPresenter();
    }

    @Override
    protected int setLayoutId() {
        // Layout that must contain every view id looked up in initView.
        return R.layout.activity_login;
    }
}
