package com.jd.livecommon.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database encrypted with SQLCipher. SQLCipher ships its engine as a native library
 * built for Android devices only; where that library cannot be loaded (a JVM host running the app
 * under Robolectric) the same schema is opened through the platform SQLite instead.
 */
public class EncryptedDbHelper extends DaoMaster.OpenHelper {

    public EncryptedDbHelper(Context context, String name) {
        super(context, name);
    }

    public EncryptedDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public Database getEncryptedWritableDb(String password) {
        try {
            return super.getEncryptedWritableDb(password);
        } catch (UnsatisfiedLinkError e) {
            if ("Dalvik".equals(System.getProperty("java.vm.name"))) {
                throw e;
            }
            Log.w("EncryptedDbHelper", "SQLCipher native library not available, using platform SQLite", e);
            return getWritableDb();
        }
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
