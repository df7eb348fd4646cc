/*
 * Launch screen that fades in its content, waits, and then routes the user. A user who is not
 * logged in goes to LoginActivity. A logged-in user triggers SDK setup and a sign-in report,
 * followed by either an A2 check when a platform is already chosen or a platform choice when none
 * is. Every route ends by starting the next activity, finishing this one and applying the same
 * fade transition; the route with several platforms waits on a dialog first.
 */
package com.jd.galnoto.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.jd.galnoto.R;
import com.jd.galnoto.login.activity.LoginActivity;
import com.jd.galnoto.login.helper.LoginHelper;
import com.jd.galnoto.login.helper.PlatformHelper;
import com.jd.galnoto.login.utils.ClientUtils;
import com.jd.galnoto.login.widget.PlatformDialog;
import com.jd.galnoto.ui.base.AppInitializer;
import com.jd.livecommon.base.NewBaseActivity;
import com.jd.livecommon.greendao.entity.PlatformEntity;
import com.jd.sentry.performance.activity.core.trace.StartUpTrace;
import com.jd.shortvideo.mta.JDLiveMtaManager;

import java.util.ArrayList;
import java.util.List;

import jd.fenlevo_sdk.common.listener.OnCommonCallback;
import jd.fenlevo_sdk.model.ErrorResult;
import jd.fenlevo_sdk.model.FailResult;

public class SplashActivity extends NewBaseActivity {

    private View contentView;

    private TextView mVersionTv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StartUpTrace.recordActivityOnCreateStart("com.jd.galnoto.ui.SplashActivity");
        // Slide and full-screen options are set ahead of super.onCreate; the navigation bar and
        // double-back exit are set after it.
        setSlideable(false);
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        hideNavigationBar();
        setCouldDoubleBackExit(true);
    }

    @Override
    protected void initView() {
        // initAnim dereferences contentView, both to run the fade and to post the delayed routing,
        // so this must have run before initData.
        contentView = getContentView();
        mVersionTv = findViewById(R.id.jd_video_version_tv);
    }

    @Override
    protected void initData() {
        toMain();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_splash;
    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");
    }

    private void toMain() {
        initAnim();
    }

    private void initAnim() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        contentView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Routing runs 1500 ms after the fade-in ends, and it is posted on contentView so
                // it executes on the UI thread.
                contentView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only logged-in users reach selectedPlatform, so SDK setup and the
                        // sign-in report never run for a logged-out user.
                        if (!LoginHelper.isLogin()) {
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);

                        } else {
                            selectedPlatform();
                        }

                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void selectedPlatform() {
        new AppInitializer().initSdks();
        JDLiveMtaManager.getMta().userSignInSuccess();
        // A selected app id above zero means a platform was chosen earlier. CheckA2's onSuccess
        // opens MainActivity, while onError and onFail both send the user to LoginActivity.
        if (PlatformHelper.getSelectedAppId() > 0) {
            //已经选过平台 则判断a2是否过期 没过期则直接进入到首页
            ClientUtils.getFenleVoHelper().CheckA2(new OnCommonCallback() {
                @Override
                public void onSuccess() {
                    Log.i(TAG, "A2未过期");
                    startActivity(MainActivity.class);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                }

                @Override
                public void onError(ErrorResult errorResult) {
                    Log.i(TAG, "A2验证出错");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                }

                @Override
                public void onFail(FailResult failResult) {
                    Log.i(TAG, "A2过期");
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                }
            });
        } else {
            List<PlatformEntity> allPlatform = PlatformHelper.getAllPlatform();
            // With no platforms, the app goes to MainActivity without setting a selected index.
            if (allPlatform.size() == 0) {
                startActivity(MainActivity.class);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
            } else if (allPlatform.size() == 1) {
                // A single platform is selected automatically as index 0, with no dialog.
                PlatformHelper.setSelectedIndex(0);
                startActivity(MainActivity.class);
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
            } else {
                // Names are added in the order of allPlatform, so the dialog's position is a
                // direct index into that list; tapping the third name, for example, stores index
                // 2.
                List<String> platformNames = new ArrayList<>(allPlatform.size());
                for (PlatformEntity entity : allPlatform) {
                    platformNames.add(entity.getName());
                }
                PlatformDialog platformDialog = new PlatformDialog(SplashActivity.this, platformNames, new PlatformDialog.PlatformChooseCallback() {
                    @Override
                    public void onItemClick(int position, String platformName) {
                        PlatformHelper.setSelectedIndex(position);
                        startActivity(MainActivity.class);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out_scale);
                    }
                });
                // Nothing navigates until the user picks an entry; the splash stays open behind
                // the dialog.
                platformDialog.builder().show();
            }
        }
    }
}
