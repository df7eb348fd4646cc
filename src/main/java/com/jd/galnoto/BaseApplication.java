/*
 * Runs the app's one-time startup: onCreate sets the static instance, ends the process when the
 * installed package file does not start with the expected header bytes, then initialises settings,
 * swipe-back, image loading, HTTP, analytics, dialogs, an encrypted greenDAO session, push, crash
 * reporting and upgrade checks in a fixed sequence. The static getters hand out this object and
 * its DaoSession, and fall back to MyBaseApplication's instance and session while these fields are
 * still null. attachBaseContext installs MultiDex before any of that runs.
 */
package com.jd.galnoto;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackManager;

import com.aiyaapp.aavt.log.AvLog;
import com.jd.galnoto.util.AppComponents;
import com.jd.galnoto.util.SettingsManager;
import com.jd.livecommon.greendao.DaoSession;
import com.jd.livecommon.greendao.DaoMaster;
import com.jd.livecommon.greendao.EncryptedDbHelper;
import com.jd.galnoto.ui.base.MyBaseApplication;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.galnoto.receiver.JDPushReceiverMsg;
import com.jd.push.lib.MixPushManager;
import com.jd.shortvideo.mta.JDLiveMtaManager;
import com.jd.shortvideo.player.util.NetUtils;
import com.jd.videocore.JDVCore;
import com.weltetia.JdImageToolKit;
import com.weltetia.jdsdk.network.JDHttpTookit;
import com.weltetia.sdk.jdcrashreport.JDCrashReportConfig;
import com.weltetia.sdk.jdcrashreport.JdCrashReport;
import com.weltetia.sdk.jdupgrade.JDUpgrade;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.greenrobot.greendao.database.Database;

public class BaseApplication extends Application {

    /**
     * This class is not the running Application (MyBaseApplication is), so its static state
     * answers from the running one: the settings stores below open the running app's
     * preferences, and the getters fall back to MyBaseApplication and its database.
     */
    public static AppComponents appComponents = new AppComponents(MyBaseApplication.getInstance(), null);
    /**
     * Fetched when the class loads, before onCreate runs.
     */
    public static PreferenceStore preferences = PreferenceStore.getInstance();
    private static BaseApplication instance = null;
    private static DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化核心库
        JDVCore.init(this);
        // Set right after core init, so getInstance() called from any later init step returns this
        // object instead of the MyBaseApplication fallback.
        instance = this;

        // If the header check fails the process is killed at once, so none of the later SDK setup
        // runs.
        if (isApkTampered(getApplicationContext())) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        SettingsManager.getInstance().init(getApplicationContext());
        BGASwipeBackManager.getInstance().init(this);
        JdImageToolKit.initialize(JdImageToolKit.newBuilder(getApplicationContext()).build());

        JDHttpTookit.initialize(JDHttpTookit.newBuilder(this)
                .setAppId("YOUR_APP_ID")
                .setSecretKey("YOUR_SECRET_KEY")
                .build());


        // mta
        JDLiveMtaManager.initMta(this);
        com.hss01248.dialog.StyledDialog.init(getApplicationContext());
        // Replaces the component holder made at class load with one built on this application's
        // context.
        appComponents = new AppComponents(getApplicationContext(), null);
        registerActivityCallbacks();

        // Runs after the activity callbacks are registered; until it finishes, getDaoSession()
        // still returns MyBaseApplication's session.
        initDatabase(getApplicationContext());

        //推送
        MixPushManager.initConfiguration(getApplicationContext());
        MixPushManager.register(this, JDPushReceiverMsg.class);

        //异常上报工具
        JdCrashReport.init(new JDCrashReportConfig.Builder()
                .setContext(getApplicationContext())
                .setAppId("YOUR_CRASH_REPORT_APP_ID")
                .setPartner("YOUR_PARTNER")
                .build());


        SdkInitializer.init(getApplicationContext());

        //aavt log
        AvLog.setLogger(null);

        //视频加载相关
        NetUtils.init(getApplicationContext());

        //版本更新
        JDUpgrade.init(this, "YOUR_UPGRADE_APP_ID", "YOUR_UPGRADE_SECRET");

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run this early so classes from secondary dex files can load
        // during onCreate.
        MultiDex.install(this);
    }

    public static Application getInstance() {
        // Null only until onCreate assigns it; callers that run earlier get MyBaseApplication's
        // instance.
        return instance != null ? instance : MyBaseApplication.getInstance();
    }

    public static Context getAppContext() {
        return getInstance();
    }

    public static DaoSession getDaoSession() {
        // Null until initDatabase runs in onCreate, so early callers receive MyBaseApplication's
        // session instead.
        return daoSession != null ? daoSession : MyBaseApplication.getDaoSession();
    }

    private void initDatabase(Context context) {
        // Opens or creates "jdlive.db", and the password below is used to open it as an encrypted
        // writable database.
        EncryptedDbHelper helper = new EncryptedDbHelper(context, "jdlive.db", null);
        Database db = helper.getEncryptedWritableDb("YOUR_DB_PASSWORD");
        daoSession = new DaoMaster(db).newSession();
    }

    private void registerActivityCallbacks() {
        // Of the lifecycle events, only onActivityResumed does anything: it reports the activity
        // to the dialog library's ActivityStackManager.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                com.hss01248.dialog.ActivityStackManager.getInstance().onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * 检查Apk文件头是否为ZIP签名, 不是则返回true
     */
    public boolean isApkTampered(Context context) {
        String apkPath = context.getPackageResourcePath();
        String apkCode;
        boolean isTampered = false;
        try {
            FileInputStream fis = new FileInputStream(apkPath);
            byte[] bytes = new byte[4];
            // At most four bytes are read; if the file is shorter, the missing slots stay 0 and
            // show up as "00".
            fis.read(bytes, 0, 4);
            fis.close();
            StringBuilder out = new StringBuilder("");
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF makes negative bytes positive, e.g. (byte)0xFF gives 255 and
                // "ff" instead of a sign-extended value.
                String hex = Integer.toHexString(bytes[i] & 0xFF);
                // Single-digit values get a leading zero so each byte gives exactly two
                // characters, e.g. 0x04 becomes "04" and not "4".
                if (hex.length() < 2) {
                    out.append(0);
                }
                out.append(hex);
            }
            apkCode = out.toString();
            if (!apkCode.equals("504b0304")) {
                isTampered = true;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return isTampered;
    }
}
