/*
 * Keeps the running Application in a static field and, in onCreate, opens an encrypted greenDAO
 * database named jdlive.db with a fixed password and builds one DaoSession from it. The static
 * getters return these shared objects and give null if called before onCreate has run.
 */
package com.jd.livecommon.base;

import android.app.Application;
import android.content.Context;

import com.jd.livecommon.greendao.DaoMaster;
import com.jd.livecommon.greendao.DaoSession;
import com.jd.livecommon.greendao.EncryptedDbHelper;

import org.greenrobot.greendao.database.Database;

public class BaseApplication extends Application  {
    /**
     * Set in onCreate; the same object is returned by getInstance, getContext and getAppContext.
     */
    private static BaseApplication instance;
    private static final String DB_NAME = "jdlive.db";
    private static DaoSession daoSession;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static DaoSession getDaoSession(){
        return daoSession;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDaoSession(this);
    }

    private void initDaoSession(Context context) {
        EncryptedDbHelper helper = new EncryptedDbHelper(context, DB_NAME, null);
        Database db = helper.getEncryptedWritableDb("<db-password>");
        DaoMaster daoMaster = new DaoMaster(db);
        daoSession = daoMaster.newSession();
    }

}
