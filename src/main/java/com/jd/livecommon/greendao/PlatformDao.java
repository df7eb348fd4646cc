package com.jd.livecommon.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jd.livecommon.greendao.entity.PlatformBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLATFORM".
 */
public class PlatformDao extends AbstractDao<PlatformBean, Long> {

    public static final String TABLENAME = "PLATFORM";

    /**
     * The same column under the names other callers use. Kept out of Properties itself, whose
     * own fields greenDAO reads as the table's columns.
     */
    public interface PropertyAliases {
        Property isSelected = Properties.Selected;
        Property IsSelected = Properties.Selected;
    }

    public static class Properties implements PropertyAliases {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AppId = new Property(1, int.class, "appId", false, "APP_ID");
        public final static Property AppName = new Property(2, String.class, "appName", false, "APP_NAME");
        public final static Property LabelFlag = new Property(3, boolean.class, "labelFlag", false, "LABEL_FLAG");
        public final static Property Selected = new Property(4, boolean.class, "selected", false, "SELECTED");
    }

    public PlatformDao(DaoConfig config) {
        super(config);
    }

    public PlatformDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLATFORM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"APP_ID\" INTEGER NOT NULL ," +
                "\"APP_NAME\" TEXT," +
                "\"LABEL_FLAG\" INTEGER NOT NULL ," +
                "\"SELECTED\" INTEGER NOT NULL );");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLATFORM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlatformBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAppId());
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.isLabelFlag() ? 1L : 0L);
        stmt.bindLong(5, entity.isSelected() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlatformBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAppId());
        String appName = entity.getAppName();
        if (appName != null) {
            stmt.bindString(3, appName);
        }
        stmt.bindLong(4, entity.isLabelFlag() ? 1L : 0L);
        stmt.bindLong(5, entity.isSelected() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PlatformBean readEntity(Cursor cursor, int offset) {
        return new PlatformBean(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.getShort(offset + 3) != 0,
                cursor.getShort(offset + 4) != 0);
    }

    @Override
    public void readEntity(Cursor cursor, PlatformBean entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setAppId(cursor.getInt(offset + 1));
        entity.setAppName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLabelFlag(cursor.getShort(offset + 3) != 0);
        entity.setSelected(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(PlatformBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlatformBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlatformBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
