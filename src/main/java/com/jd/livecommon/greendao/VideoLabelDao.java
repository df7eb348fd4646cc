package com.jd.livecommon.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.jd.livecommon.greendao.entity.CategoryEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VIDEO_LABEL".
 */
public class VideoLabelDao extends AbstractDao<CategoryEntity, Long> {

    public static final String TABLENAME = "VIDEO_LABEL";

    /**
     * The same column under the name other callers use. Kept out of Properties itself, whose own
     * fields greenDAO reads as the table's columns.
     */
    public interface PropertyAliases {
        Property leafId = Properties.LeafId;
    }

    public static class Properties implements PropertyAliases {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LeafId = new Property(1, Long.class, "leafId", false, "LEAF_ID");
        public final static Property Cname = new Property(2, String.class, "cname", false, "CNAME");
    }

    public VideoLabelDao(DaoConfig config) {
        super(config);
    }

    public VideoLabelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_LABEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"LEAF_ID\" INTEGER," +
                "\"CNAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_LABEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CategoryEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long leafId = entity.getLeafId();
        if (leafId != null) {
            stmt.bindLong(2, leafId);
        }
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(3, cname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CategoryEntity entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Long leafId = entity.getLeafId();
        if (leafId != null) {
            stmt.bindLong(2, leafId);
        }
        String cname = entity.getCname();
        if (cname != null) {
            stmt.bindString(3, cname);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public CategoryEntity readEntity(Cursor cursor, int offset) {
        return new CategoryEntity(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, CategoryEntity entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setLeafId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCname(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(CategoryEntity entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CategoryEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(CategoryEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
