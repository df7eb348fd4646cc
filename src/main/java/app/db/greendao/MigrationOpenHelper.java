package app.db.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jd.livecommon.greendao.EncryptedDbHelper;

/**
 * Opens the app database ("jdlive.db") the same way as the running Application does, so both
 * Application classes reach the same encrypted tables.
 */
public class MigrationOpenHelper extends EncryptedDbHelper {

    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }
}
