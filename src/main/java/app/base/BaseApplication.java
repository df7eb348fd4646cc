package app.base;

import android.app.Application;
import android.content.Context;

import org.greenrobot.greendao.database.Database;

import com.jd.livecommon.greendao.DaoMaster;
import com.jd.livecommon.greendao.DaoSession;
import app.db.greendao.MigrationOpenHelper;

public class BaseApplication extends Application {

    /**
     * Null until onCreate runs; getInstance returns it as is.
     */
    public static BaseApplication instance;
    public static final String DB_NAME = "jdlive.db";

    /**
     * Null until initDatabase completes in onCreate.
     */
    public static DaoSession daoSession;

    /**
     * Get instance
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        // The manifest's Application is another class; answer from it while this one is not running.
        return instance != null ? instance : com.jd.livecommon.base.BaseApplication.getContext();
    }

    /**
     * Open database
     */
    private void initDatabase(Context context) {
        MigrationOpenHelper helper = new MigrationOpenHelper(context, DB_NAME, null);
        // An existing encrypted database opens only with the password it was created with.
        Database db = helper.getEncryptedWritableDb("DB_PASSWORD_PLACEHOLDER");
        DaoMaster mDaoMaster = new DaoMaster(db);
        daoSession = mDaoMaster.newSession();
    }

    /**
     * Get database operations
     */
    public static DaoSession getDaoSession() {
        return daoSession != null ? daoSession : com.jd.livecommon.base.BaseApplication.getDaoSession();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initDatabase(this);
    }
}
