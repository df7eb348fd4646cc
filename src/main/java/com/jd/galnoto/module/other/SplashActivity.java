/*
 * Launch screen that fades the content in, plays a logo animation, and then decides where the user
 * goes. When the logo animation ends, a stored privacy consent flag is checked; if it is unset,
 * one or two consent dialogs run first, and declining both exits. Users who are not logged in go
 * straight to MainActivity. Logged-in users pass through checkAuthAndEnter, which starts SDKs and
 * then either verifies the A2 credential for a selected app id or asks PlatformPresenter for the
 * user's apps and picks one. Navigation ends by starting MainActivity or LoginActivity and
 * finishing this activity.
 */
package com.jd.galnoto.module.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.http.contract.PlatformContract;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.module.login.bean.AppInfoBean;
import com.jd.galnoto.module.login.bean.LoginBean;
import com.jd.galnoto.module.login.helper.LoginHelper;
import com.jd.galnoto.module.login.helper.PlatformHelper;
import com.jd.galnoto.login.presenter.PlatformPresenter;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.utils.MainPinUtil;
import com.jd.galnoto.module.login.widget.PlatformDialog;

import live.dialog.PrivacyDialog;
import com.jd.galnoto.widget.PrivacyDialog2;
import app.live.analytics.LiveTrackManager;
import app.tools.common.util.SpUtils;
import app.util.StringUtils;
import app.tools.android.util.LogUtils2;
import app.base.BaseActivity2;
import app.base.BasePresenter;
import com.jd.galnoto.ui.base.AppInitializer;

import java.util.ArrayList;
import java.util.List;

import jd.fenlevo_sdk.common.listener.OnCommonCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;

public class SplashActivity extends BaseActivity2 {

    public TextView versionText;

    public View logoView;
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setFullScreen and setSlideable are called before super.onCreate, and the title bar and
        // back-exit settings after it; keep that split when adding setup.
        setFullScreen(true);
        setSlideable(false);
        super.onCreate(savedInstanceState);
        getTitleView().hideNavigationBar();
        setCouldDoubleBackExit(true);
    }

    @Override
    public BasePresenter loadPresenter() {
        return null;
    }

    @Override
    public void initData() {
        startSplashAnimation();

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.info(TAG, "onResume");
    }

    @Override
    public void initView() {
        // startLogoAnimation uses contentView and logoView, so both must be set before initData
        // runs it.
        contentView = getContentView();
        versionText = findViewById(R.id.jd_video_version_tv);
        logoView = findViewById(R.id.jd_video_logo_tv);

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_splash;
    }

    private void startSplashAnimation() {
        startLogoAnimation();
    }

    private void startLogoAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // The whole content fades in while the logo plays its own animation; only the logo
        // animation decides when the next step runs.
        contentView.startAnimation(animation);

        Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_logo);
        logoView.startAnimation(logoAnimation);
        logoAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation waits for the logo animation to finish, so the splash stays up for
                // the length of splash_logo.
                checkPrivacyAndNavigate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    private void checkPrivacyAndNavigate() {
        // The consent flag is read under the key privacyIsAgree; both dialog OK buttons write true
        // to the same key, so later launches skip the dialogs.
        boolean isAgree = SpUtils.getInstance().getBoolean("privacyIsAgree");

        if (!isAgree) {
            PrivacyDialog2 privacyDialog = new PrivacyDialog2(this);
            privacyDialog.setListener(new PrivacyDialog2.PrivacyListener() {
                @Override
                public void cancelButtonClick() {
                    // Declining the first dialog closes it and opens a second PrivacyDialog; only
                    // declining that one calls exit(), and accepting it follows the same path as
                    // accepting the first.
                    privacyDialog.dismiss();

                    new PrivacyDialog(SplashActivity.this, new PrivacyDialog.PrivacyDialogListener() {
                        @Override
                        public void cancelButtonClick(PrivacyDialog privacyDialog) {
                            privacyDialog.dismiss();
                            exit();
                        }

                        @Override
                        public void okButtonClick() {
                            // Consent is saved before navigating, so it is stored whichever screen
                            // comes next.
                            SpUtils.getInstance().putBoolean("privacyIsAgree", true);
                            if (!LoginHelper.isLogin()) {
                                startActivity(MainActivity.class);
                                SplashActivity.this.finish();
                                // overridePendingTransition is called right after startActivity
                                // and finish so the fade applies to this transition.
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                            } else {
                                checkAuthAndEnter();
                            }
                        }
                    }).show();

                }

                @Override
                public void okButtonClick() {
                    SpUtils.getInstance().putBoolean("privacyIsAgree", true);
                    if (!LoginHelper.isLogin()) {
                        startActivity(MainActivity.class);
                        SplashActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                    } else {
                        checkAuthAndEnter();
                    }
                }
            });
            privacyDialog.show();
        } else {
            if (!LoginHelper.isLogin()) {
                startActivity(MainActivity.class);
                this.finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
            } else {
                checkAuthAndEnter();
            }

        }
    }

    private void checkAuthAndEnter() {
        // SDK start-up, platform data replacement and the launch event happen only for logged-in
        // users, before the credential or app checks below.
        new AppInitializer().initSdks();
        PlatformHelper.replaceData();
        LiveTrackManager.getInstance().trackAppLaunch();
        // A positive selected app id leads to a credential check through CheckA2; zero or less
        // leads to fetching the user's apps and choosing one.
        if (PlatformHelper.getSelectedAppId() > 0) {
            ClientUtils.getFenleVoHelper().CheckA2(new OnCommonCallback() {
                @Override
                public void onError(ErrorResult errorResult) {
                    LogUtils2.info(TAG, "A2验证出错");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    SplashActivity.this.finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                }

                @Override
                public void onFail(FailResult failResult) {
                    LogUtils2.info(TAG, "A2过期");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));//A2失效进入登录页面
                    SplashActivity.this.finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                }

                @Override
                public void onSuccess() {
                    LogUtils2.info(TAG, "A2未过期");
                    savePinIfNeeded();
                    startActivity(MainActivity.class);
                    SplashActivity.this.finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                }
            });
        } else {
            PlatformPresenter presenter = new PlatformPresenter(new PlatformContract.View() {
                @Override
                public void getVideoAuthSuccess(LoginBean loginBean) {//获取主播权限
                    // On a null result or a finishing activity, MainActivity is started and the
                    // splash is finished.
                    if (loginBean == null || isFinishing()) {
                        startActivity(MainActivity.class);
                        SplashActivity.this.finish();
                        return;
                    }
                    // What happens next depends on how many apps are returned: none, exactly one,
                    // or several.
                    final List<AppInfoBean> appInfos = loginBean.getAppInfo();
                    if (appInfos == null || appInfos.size() == 0) {
                        // With no apps, a stored pin that has no main pin yet sends the user to
                        // LoginActivity; otherwise MainActivity opens with no selection stored.
                        if (needsPinRestore()) {
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                        } else {
                            startActivity(MainActivity.class);
                        }
                        SplashActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                    } else if (appInfos.size() == 1) {//只有一个直接存入、进入首页
                        // A single app is stored as the selection without asking the user.
                        PlatformHelper.setSelected(appInfos.get(0));
                        startActivity(MainActivity.class);
                        SplashActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                    } else {
                        // Names are collected in list order, so a dialog position maps straight
                        // back to an index in appInfos.
                        List<String> names = new ArrayList<>(appInfos.size());
                        for (final AppInfoBean p : appInfos) {
                            names.add(p.getAppName());
                        }
                        PlatformDialog platformDialog = new PlatformDialog(SplashActivity.this, names, new PlatformDialog.PlatformChooseCallback() {
                            @Override
                            public void onItemClick(int position, String platform) {
                                // The bounds check covers a position outside the list; then
                                // nothing is stored, but MainActivity still opens.
                                if (appInfos.size() > position) {
                                    PlatformHelper.setSelected(appInfos.get(position));
                                }
                                startActivity(MainActivity.class);
                                SplashActivity.this.finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                            }
                        });
                        platformDialog.builder().show();

                    }
                }

                @Override
                public void getVideoAuthFail(String errorCode) {
                    // On failure MainActivity starts, and the splash is finished.
                    startActivity(MainActivity.class);
                    SplashActivity.this.finish();
                }
            });
            // The request is keyed by the main pin for the currently selected app id, which on
            // this branch is zero or less.
            presenter.getVideoAuthNew(MainPinUtil.getMainPin(PlatformHelper.getSelectedAppId()));
        }
    }

    /**
     * Writes the pin found under mainPin into the default SpUtils file, keyed by
     * LoginHelper.getUnaesPin(), but only when MainPinUtil.getMainPin(32) is empty and a stored
     * pin exists; otherwise nothing is written.
     */
    private void savePinIfNeeded() {
        final String storedPin = readStoredPin();
        if (StringUtils.isEmpty(MainPinUtil.getMainPin(32)) && !StringUtils.isEmpty(storedPin)) {
            SpUtils.forFile(SpUtils.DEFAULT_FILE).putString(LoginHelper.getUnaesPin(), storedPin);
        }
    }

    /**
     * Tests the same condition as savePinIfNeeded without writing anything: true when
     * MainPinUtil.getMainPin(32) is empty and readStoredPin finds a pin.
     */
    private boolean needsPinRestore() {
        final String storedPin = readStoredPin();
        return StringUtils.isEmpty(MainPinUtil.getMainPin(32)) && !StringUtils.isEmpty(storedPin);
    }

    /**
     * Returns the text before the first dash of the stored mainPin value; for example abc-123
     * gives abc. A missing or empty value, or one with no dash, gives an empty string, which the
     * callers treat as no stored pin.
     */
    private String readStoredPin() {
        final String storedMainPin = SpUtils.getInstance().getString("mainPin");
        if (StringUtils.isEmpty(storedMainPin) || !storedMainPin.contains("-")) {
            return "";
        }
        final String[] split = storedMainPin.split("-");
        return split[0];
    }

}
