/*
 * Starts the app's SDKs in one fixed sequence through initSdks. It takes the application object
 * from MyBaseApplication.getInstance, so it relies on that application's onCreate having already
 * set the instance. It first compares the installed package's first four bytes with the zip
 * signature and kills the process on a mismatch. It then sets up base info and its privacy answer
 * before the SDKs that follow. The logged-in pin is read once and handed to remote config and
 * upgrade setup, while the monitoring setup reads it again on each account callback.
 */
package com.jd.galnoto.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jd.amon.sdk.JdBaseReporter.config.ReportConfig;
import com.jd.android.sdk.oaid.OaidInfo;
import com.jd.android.sdk.oaid.OaidInfoRequestListener;
import com.jd.lib.mediamaker.jack.AmApp;
import com.jd.galnoto.login.utils.DeviceFingerUtils;
import com.jd.galnoto.login.utils.UserInfo;
import com.jd.galnoto.util.AppHelper;
import com.jd.sentry.Sentry;
import com.jd.sentry.SentryConfig;
import com.jd.galnoto.module.shortvideo.activity.NewRecordSampleActivity;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.shortvideo.player.util.NetUtils;
import com.weltetia.app.mall.bundle.remoteconfig.RemoteConfig;
import com.weltetia.common.lbs.callback.LbsConfig;
import com.weltetia.common.lbs.location.LocationService;
import com.weltetia.jdsdk.http.HttpToolkit;
import com.weltetia.sdk.baseinfo.BaseInfo;
import com.weltetia.sdk.baseinfo.IPrivacyCheck;
import com.weltetia.sdk.jdcrashreport.JDCrashReportConfig;
import com.weltetia.sdk.jdcrashreport.JdCrashReport;
import com.weltetia.sdk.jdupgrade.JDUpgrade;
import com.weltetia.sdk.jdupgrade.UpgradeConfig;
import com.tencent.smtt.sdk.QbSdk;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.UUID;

public class AppInitializer {

    public void initSdks() {
        // The kill comes before any SDK is set up, so a package that fails the header check never
        // reaches the rest of initSdks.
        if (isPackageTampered(MyBaseApplication.getInstance())) {
            //app被篡改，杀进程退出
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        //base info设置隐私声明
        BaseInfo.init(MyBaseApplication.getInstance());
        // The privacy check answers true on every call, so BaseInfo treats the user as having
        // agreed from the first request on.
        BaseInfo.setPrivacyCheckUtil(new IPrivacyCheck() {
            @Override
            public boolean isUserAgreed() {
                return true;
            }
        });
        //OaidInfo库初始化
        requestOaidInfo();

        AppHelper.getInstance().init(MyBaseApplication.getInstance());
        //侧滑返回初始化
        BGASwipeBackManager.getInstance().init(MyBaseApplication.getInstance());

        //指纹 sdk
        DeviceFingerUtils.initAsync(MyBaseApplication.getInstance());
        //init jdhttptoolkit
        HttpToolkit.init(HttpToolkit.
                newBuilder(MyBaseApplication.getInstance())
                .setAppName("JDLIVE")
                .setSecretKey("YOUR_HTTP_SECRET_KEY")
                .build());
        // Sentry starts lifecycle tracking here but finishes initializing on a separate thread, so
        // it may not be fully set up when the next lines run.
        initLbs();
        initSentry();
        // init jdlivemta
        JDLiveMtaManager.initMta(MyBaseApplication.getInstance());
        AmApp.setApp(new NewRecordSampleActivity(MyBaseApplication.getInstance()));
        // 初始化Fresco
        Fresco.initialize(MyBaseApplication.getInstance());

        // pinId is read once; the upgrade setup below skips setUserId when it is null or empty,
        // while remote config receives it exactly as read.
        String pinId = UserInfo.getInstance().getPinId();
        //JDCrash配置
        JDCrashReportConfig config = new JDCrashReportConfig.Builder()
                .setContext(MyBaseApplication.getInstance())
                .setAppId("YOUR_APP_ID")
                .setPartner("jingdong")
                .build();
        //JDCrash初始化
        JdCrashReport.init(config);

        //jdremoteconfig sdk
        RemoteConfig.getInstance()
                .init(new RemoteConfig.Builder(MyBaseApplication.getInstance())
                        //补充登录信息
                        .setUserId(pinId)
                        //自己做一个deviceId
                        .setDeviceId(UUID.randomUUID().toString())
                        .setAppId("YOUR_APP_ID")
                        .setDebug(false)
                );
        NetUtils.init(MyBaseApplication.getInstance());
        // 初始化腾讯x5内核
        initX5();
        //jdupgrade sdk
        UpgradeConfig.Builder builder = new UpgradeConfig.Builder()
                .setLogEnable(true)
                .setAutoCheckUpgrade(false)
                .setAutoDownloadWithWifi(false);
        // TextUtils.isEmpty is true for both null and "", so with no logged-in pin the upgrade
        // config is built without a user id.
        if (!TextUtils.isEmpty(pinId)) {
            builder.setUserId(pinId);
        }
        UpgradeConfig upgradeConfig = builder.build();
        JDUpgrade.init(MyBaseApplication.getInstance(),
                "YOUR_APP_ID",
                "YOUR_UPGRADE_SECRET", upgradeConfig);
    }

    //OaidInfo库初始化
    public static void requestOaidInfo() {
        // Any Throwable from the OAID request is swallowed, so a failure here never stops startup;
        // the listener also ignores the result it gets.
        try {
            BaseInfo.startRequestOaidInfo(new OaidInfoRequestListener() {
                @Override
                public void onResult(OaidInfo oaidInfo) {
                }
            });
        } catch (Throwable throwable) {
            //忽略初始化异常
        }
    }

    private void initX5() {

        // Only onViewInitFinished does anything: it logs whether the X5 core loaded, based on
        // isX5Core.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5Core) {
                if (isX5Core) {
                    Log.d("ArticleSystem", "X5 内核加载成功");
                } else {
                    Log.d("ArticleSystem", "X5 内核加载失败");
                }
            }
        };
        QbSdk.initX5Environment(MyBaseApplication.getInstance(), cb);
    }

    private void initSentry() {
        //启动统计
        Sentry.initLifecycle(MyBaseApplication.getInstance());
        //在子线程中初始化
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each call starts a new thread. The account id callback reads UserInfo again on
                // every call instead of using the pinId captured in initSdks.
                Sentry.initialize(SentryConfig.newBuilder(MyBaseApplication.getInstance())
                        .setAppId("YOUR_SENTRY_APP_ID")
                        //配置登录账号
                        .setAccountIdConfig(new ReportConfig.AccountIdConfig() {
                            @Override
                            public String getAccountId() {
                                return UserInfo.getInstance().getPinId();
                            }
                        })
                        .build());
            }
        }).start();
    }


    private void initLbs() {
        // Every LbsConfig string is empty and privacy is reported as agreed, so location starts
        // without an app id, pin, device id or channel.
        LocationService.getInstance().init(MyBaseApplication.getInstance(), new LbsConfig() {
            @Override
            public String getAppId() {
                return "";
            }

            @Override
            public String getUserPin() {
                return "";
            }

            @Override
            public String getDeviceId() {
                return "";
            }

            @Override
            public String getChannel() {
                return "";
            }

            @Override
            public boolean isPrivacyAgreed() {
                return true;
            }

        });
    }


    /**
     * Reads the first four bytes of the installed package file and turns them into lowercase hex.
     * tampered becomes true only when that string differs from the zip signature.
     */
    public boolean isPackageTampered(Context context) {
        String getJarPath = context.getPackageResourcePath();
        FileInputStream fStream = null;

        boolean tampered = false;
        try {
            fStream = new FileInputStream(getJarPath);
            byte[] buffer = new byte[4];
            fStream.read(buffer, 0, 4);
            fStream.close();

            //安装包应为zip格式，文件头为504b0304
            StringBuilder buf = new StringBuilder("");
            for (int i = 0; i < buffer.length; i++) {
                //buffer[i]为负数的情况
                String hex = Integer.toHexString(buffer[i] & 0xFF);
                if (hex.length() < 2) {
                    buf.append(0);
                }
                buf.append(hex);
            }

            // Integer.toHexString produces lowercase letters, so this exact equals matches the
            // lowercase literal.
            if (!buf.toString().equals("504b0304")) {
                tampered = true;
            }
        } catch (FileNotFoundException e) {
            // Exceptions are only printed and tampered stays false, so a missing or unreadable
            // package file counts as untampered and startup goes on.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return tampered;
    }
}
