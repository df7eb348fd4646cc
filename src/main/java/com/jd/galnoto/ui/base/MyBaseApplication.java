/*
 * An Application subclass that keeps a static reference to itself and one shared PreferenceStore,
 * and records launch timing for Sentry. attachBaseContext runs first: it stamps the launch time
 * and installs multidex. onCreate then sets the instance and the store fields, so every static
 * getter returns null until onCreate has assigned instance.
 */
package com.jd.galnoto.ui.base;

import android.content.Context;
import android.os.SystemClock;
import android.support.multidex.MultiDex;

import com.jd.livecommon.base.BaseApplication;
import com.jd.livecommon.util.PreferenceStore;
import com.jd.sentry.SentryTimeWatcher;

public class MyBaseApplication extends BaseApplication {
    private static MyBaseApplication instance;
    public static PreferenceStore commonManager;
    // The same store under the names the other screens use.
    public static PreferenceStore commonHelper;
    public static PreferenceStore preferences;
    public static PreferenceStore prefs;
    public static PreferenceStore store;
    private static final String DB_NAME = "jdlive.db";

    public static long launchTime;

    @Override
    public void onCreate() {
        // The start and end marks bracket all of onCreate, including the base class onCreate and
        // the preference store setup.
        SentryTimeWatcher.recordMethodTimeStart();
        super.onCreate();
        // instance is assigned after super.onCreate, so code the base class runs from its own
        // onCreate gets null from getInstance.
        instance = this;

        commonManager = PreferenceStore.getInstance(MyBaseApplication.getInstance());
        commonHelper = commonManager;
        preferences = commonManager;
        prefs = commonManager;
        store = commonManager;

        SentryTimeWatcher.recordMethodTimeEnd();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // elapsedRealtime counts from boot, including deep sleep, so launchTime stays comparable
        // with later elapsedRealtime readings.
        launchTime = SystemClock.elapsedRealtime();
        super.attachBaseContext(base);
        // 支持多dex
        MultiDex.install(this);
        SentryTimeWatcher.markAppAttachBaseContextData(launchTime);
    }

    public static MyBaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static MyBaseApplication getInstance2() {
        return instance;
    }

    public static MyBaseApplication getApp() {
        return instance;
    }

    public static MyBaseApplication getApplication() {
        return instance;
    }

    public static MyBaseApplication e() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
